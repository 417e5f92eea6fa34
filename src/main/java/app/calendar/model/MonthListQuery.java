/*
 * Loads one month of rows for a given year and month. Room calls invoke with its connection, which
 * forwards to h, and kind selects the statement. Kind 0 and the default branch read _patimok
 * joined to its type and season name tables and differ only in selecting the name_en or the
 * name_th columns. Kind 1 reads every note created in that month. Each branch binds year then
 * month, collects all rows into a new ArrayList, and closes its statement in finally.
 */
package app.calendar.model;

import com.raldetec.holydays.db.EntNote;

import java.util.ArrayList;

import androidx.room.util.SQLiteStatementUtil;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

import androidx.sqlite.SQLiteStatement;

public final class MonthListQuery implements Function1<Object, Object> {
    public final int kind;
    public final int month;
    public final int year;

    /**
     * Arguments come in the order year, month, kind; NoteDao builds this with kind 1 to fetch a
     * month of notes.
     */
    public MonthListQuery(int year, int month, int kind) {
        this.kind = kind;
        this.year = year;
        this.month = month;
    }

    /** Room runs this with its connection. */
    @Override
    public final Object invoke(Object connection) {
        return h(connection);
    }

    public final Object h(Object obj) {
        // 0: Patimok days with English names, 1: notes of the month, other: Patimok days with Thai names
        switch (this.kind) {
            case 0:
                int enYear = this.year;
                int enMonth = this.month;
                SQLiteConnection enConnection = (SQLiteConnection) obj;
                // LEFT JOIN keeps a _patimok row even when its pak_type_id or season_id has no
                // matching name row, and those names then come back NULL. Rows are read by
                // position 0 to 7, so the SELECT list and the indexes below must stay in step.
                SQLiteStatement enStatement = enConnection.prepare("SELECT p.year, p.month, p.day, p.pak_type_id, p.temple_id, p.season_id, pt.name_en pak_name, s.name_en _season_name FROM _patimok p LEFT JOIN _pak_type_name pt ON p.pak_type_id = pt.id LEFT JOIN _season_name s ON p.season_id = s.id WHERE p.year = ? AND p.month = ?");
                try {
                    // For March 2024 this binds 2024 and 3; there is no day filter, so every day
                    // of that month matches.
                    enStatement.bindLong(1, enYear);
                    enStatement.bindLong(2, enMonth);
                    ArrayList enList = new ArrayList();
                    while (enStatement.step()) {
                        PatimokEntry enEntry = new PatimokEntry();
                        // Each integer column is read as a long and narrowed to int.
                        enEntry.year = (int) enStatement.getLong(0);
                        enEntry.month = (int) enStatement.getLong(1);
                        enEntry.day = (int) enStatement.getLong(2);
                        enEntry.pakTypeId = (int) enStatement.getLong(3);
                        enEntry.templeId = (int) enStatement.getLong(4);
                        enEntry.seasonId = (int) enStatement.getLong(5);
                        // Both names may be null because of the LEFT JOIN, so they are checked
                        // with isNull before getText.
                        enEntry.pakName = enStatement.isNull(6) ? null : enStatement.getText(6);
                        enEntry.seasonName = enStatement.isNull(7) ? null : enStatement.getText(7);
                        enList.add(enEntry);
                    }
                    return enList;
                } finally {
                    enStatement.close();
                }
            case 1:
                int noteYear = this.year;
                int noteMonth = this.month;
                SQLiteConnection sqlConnection = (SQLiteConnection) obj;
                // No ORDER BY here, so the row order is not fixed by the query.
                SQLiteStatement sqlCursorPrepare = sqlConnection.prepare("SELECT * FROM _note WHERE create_year=? AND create_month=?");
                try {
                    sqlCursorPrepare.bindLong(1, noteYear);
                    sqlCursorPrepare.bindLong(2, noteMonth);
                    // Lookup by name throws if the table lacks a column, such as note_bg_color or
                    // last_update before NoteColumnsMigration has run.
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
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursorPrepare.step()) {
                        // Same mapping as in DayNoteQuery: is_notify is true for any nonzero
                        // value, and the nullable columns become null for SQL NULL.
                        arrayList.add(new EntNote(sqlCursorPrepare.isNull(column) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column)), sqlCursorPrepare.getText(column2), (int) sqlCursorPrepare.getLong(column6), (int) sqlCursorPrepare.getLong(column7), (int) sqlCursorPrepare.getLong(column8), ((int) sqlCursorPrepare.getLong(column3)) != 0, sqlCursorPrepare.isNull(column4) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column4)), sqlCursorPrepare.isNull(column5) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column5)), sqlCursorPrepare.isNull(column9) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column9)), sqlCursorPrepare.isNull(column10) ? null : Long.valueOf(sqlCursorPrepare.getLong(column10))));
                    }
                    return arrayList;
                } finally {
                    sqlCursorPrepare.close();
                }
            // Catches kind 2 and every other value, negatives included, so an unexpected kind
            // returns Thai names rather than failing.
            default:
                int thYear = this.year;
                int thMonth = this.month;
                SQLiteConnection thConnection = (SQLiteConnection) obj;
                // Same statement as kind 0 except for the name_th columns, so the positions 0 to 7
                // read below match.
                SQLiteStatement thStatement = thConnection.prepare("SELECT p.year, p.month, p.day, p.pak_type_id, p.temple_id, p.season_id, pt.name_th pak_name, s.name_th _season_name FROM _patimok p LEFT JOIN _pak_type_name pt ON p.pak_type_id = pt.id LEFT JOIN _season_name s ON p.season_id = s.id WHERE p.year = ? AND p.month = ?");
                try {
                    thStatement.bindLong(1, thYear);
                    thStatement.bindLong(2, thMonth);
                    ArrayList thList = new ArrayList();
                    while (thStatement.step()) {
                        PatimokEntry thEntry = new PatimokEntry();
                        thEntry.year = (int) thStatement.getLong(0);
                        thEntry.month = (int) thStatement.getLong(1);
                        thEntry.day = (int) thStatement.getLong(2);
                        thEntry.pakTypeId = (int) thStatement.getLong(3);
                        thEntry.templeId = (int) thStatement.getLong(4);
                        thEntry.seasonId = (int) thStatement.getLong(5);
                        thEntry.pakName = thStatement.isNull(6) ? null : thStatement.getText(6);
                        thEntry.seasonName = thStatement.isNull(7) ? null : thStatement.getText(7);
                        thList.add(thEntry);
                    }
                    return thList;
                } finally {
                    thStatement.close();
                }
        }
    }
}
