/*
 * Reads the notes stored in _note for one calendar date given by year, month and day. Room calls
 * invoke with its connection, which forwards to h, and the kind fixed at construction picks one of
 * two statements. Both branches bind the three date parts, find column positions by name, build
 * one EntNote per row read, and close the statement in a finally block before the result leaves.
 */
package app.calendar.model;

import com.raldetec.holydays.db.EntNote;

import java.util.ArrayList;

import androidx.room.util.SQLiteStatementUtil;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

import androidx.sqlite.SQLiteStatement;

public final class DayNoteQuery implements Function1<Object, Object> {
    public final int day;
    public final int kind;
    public final int month;
    public final int year;

    /**
     * Arguments come in the order year, month, day, kind, and every field is final, so one
     * instance always runs the same query for the same date.
     */
    public DayNoteQuery(int year, int month, int day, int kind) {
        this.kind = kind;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Room runs this with its connection. */
    @Override
    public final Object invoke(Object connection) {
        return h(connection);
    }

    /**
     * The return type is Object, so callers must cast it to match the kind they passed: an EntNote
     * or null for kind 0, an ArrayList of EntNote for any other value.
     */
    public final Object h(Object obj) {
        Object note;
        // 0: first note of the day or null, other: all notes of the day ordered by id
        switch (this.kind) {
            case 0:
                int noteYear = this.year;
                int noteMonth = this.month;
                int noteDay = this.day;
                // The cast throws ClassCastException if invoke is handed anything other than an
                // SQLiteConnection.
                SQLiteConnection sqlConnection = (SQLiteConnection) obj;
                SQLiteStatement sqlCursorPrepare = sqlConnection.prepare("SELECT * FROM _note WHERE create_year=? AND create_month=? AND create_day=?");
                try {
                    // Parameters are 1-based: for 2024-05-12 this binds 2024, 5 and 12 to the
                    // first, second and third placeholder.
                    sqlCursorPrepare.bindLong(1, noteYear);
                    sqlCursorPrepare.bindLong(2, noteMonth);
                    sqlCursorPrepare.bindLong(3, noteDay);
                    // Looking indexes up by name keeps the mapping right whatever column order
                    // SELECT * returns, but getColumnIndexOrThrow throws when a column is absent,
                    // so the table must already carry note_bg_color and last_update, the columns
                    // NoteColumnsMigration adds.
                    int column = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "id");
                    int column2 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "content");
                    int column3 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "is_notify");
                    int column4 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "notify_h");
                    int column5 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "notify_m");
                    int column6 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "create_year");
                    int column7 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "create_month");
                    int column8 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "create_day");
                    int column9 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "note_bg_color");
                    int column10 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare, "last_update");
                    // Only one step is taken; with no ORDER BY, SQLite does not define which row
                    // comes first when several notes share the date.
                    if (sqlCursorPrepare.step()) {
                        // The constructor order differs from the column order: the date parts come
                        // before is_notify. id, notify_h, notify_m, note_bg_color and last_update
                        // become null for SQL NULL, and is_notify is true for any nonzero value,
                        // so 2 maps to true.
                        note = new EntNote(sqlCursorPrepare.isNull(column) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column)), sqlCursorPrepare.getText(column2), (int) sqlCursorPrepare.getLong(column6), (int) sqlCursorPrepare.getLong(column7), (int) sqlCursorPrepare.getLong(column8), ((int) sqlCursorPrepare.getLong(column3)) != 0, sqlCursorPrepare.isNull(column4) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column4)), sqlCursorPrepare.isNull(column5) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column5)), sqlCursorPrepare.isNull(column9) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column9)), sqlCursorPrepare.isNull(column10) ? null : Long.valueOf(sqlCursorPrepare.getLong(column10)));
                    } else {
                        note = null;
                    }
                    return note;
                } finally {
                    // Runs on both the return and any exception, including the one thrown when a
                    // column name is missing.
                    sqlCursorPrepare.close();
                }
            default:
                int listYear = this.year;
                int listMonth = this.month;
                int listDay = this.day;
                SQLiteConnection sqlConnection2 = (SQLiteConnection) obj;
                // ORDER BY id ASC fixes the list order, so notes with ids 9, 3 and 5 come back as
                // 3, 5, 9.
                SQLiteStatement sqlCursorPrepare2 = sqlConnection2.prepare("SELECT * FROM _note WHERE create_year=? AND create_month=? AND create_day=? ORDER BY id ASC");
                try {
                    sqlCursorPrepare2.bindLong(1, listYear);
                    sqlCursorPrepare2.bindLong(2, listMonth);
                    sqlCursorPrepare2.bindLong(3, listDay);
                    int column11 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "id");
                    int column12 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "content");
                    int column13 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "is_notify");
                    int column14 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "notify_h");
                    int column15 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "notify_m");
                    int column16 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "create_year");
                    int column17 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "create_month");
                    int column18 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "create_day");
                    int column19 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "note_bg_color");
                    int column20 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlCursorPrepare2, "last_update");
                    // A date with no notes yields an empty list, never null.
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursorPrepare2.step()) {
                        // Each row goes through the same field mapping as the single-note branch.
                        arrayList.add(new EntNote(sqlCursorPrepare2.isNull(column11) ? null : Integer.valueOf((int) sqlCursorPrepare2.getLong(column11)), sqlCursorPrepare2.getText(column12), (int) sqlCursorPrepare2.getLong(column16), (int) sqlCursorPrepare2.getLong(column17), (int) sqlCursorPrepare2.getLong(column18), ((int) sqlCursorPrepare2.getLong(column13)) != 0, sqlCursorPrepare2.isNull(column14) ? null : Integer.valueOf((int) sqlCursorPrepare2.getLong(column14)), sqlCursorPrepare2.isNull(column15) ? null : Integer.valueOf((int) sqlCursorPrepare2.getLong(column15)), sqlCursorPrepare2.isNull(column19) ? null : Integer.valueOf((int) sqlCursorPrepare2.getLong(column19)), sqlCursorPrepare2.isNull(column20) ? null : Long.valueOf(sqlCursorPrepare2.getLong(column20))));
                    }
                    return arrayList;
                } finally {
                    sqlCursorPrepare2.close();
                }
        }
    }
}
