package app.calendar.model;

import com.raldetec.holydays.db.EntNote;

import java.util.ArrayList;

import k8.t1_2;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

import app.sql.a_2;
import app.sql.c_2;

/**
 * Kind 0 returns a single EntNote or null; any other kind returns a list of the day's notes.
 */
public final class DayNoteQuery implements Function1<Object, Object> {
    public final int day;
    public final int kind;
    public final int month;
    public final int year;

    public DayNoteQuery(int year, int month, int day, int kind) {
        this.kind = kind;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Room runs this with its connection; the generated body below reads it through a_2. */
    @Override
    public final Object invoke(Object connection) {
        return h(new a_2((SQLiteConnection) connection));
    }

    public final Object h(Object obj) {
        Object note;
        // 0: first note of the day or null, other: all notes of the day ordered by id
        switch (this.kind) {
            case 0:
                int noteYear = this.year;
                int noteMonth = this.month;
                int noteDay = this.day;
                a_2 sqlConnection = (a_2) obj;
                // This query has no ORDER BY, so with several notes on a day the returned one is
                // whichever row comes first.
                c_2 sqlCursorPrepare = sqlConnection.J("SELECT * FROM _note WHERE create_year=? AND create_month=? AND create_day=?");
                try {
                    sqlCursorPrepare.d(1, noteYear);
                    sqlCursorPrepare.d(2, noteMonth);
                    sqlCursorPrepare.d(3, noteDay);
                    // Column indexes are looked up by name because SELECT * sets no column order.
                    int column = t1_2.n(sqlCursorPrepare, "id");
                    int column2 = t1_2.n(sqlCursorPrepare, "content");
                    int column3 = t1_2.n(sqlCursorPrepare, "is_notify");
                    int column4 = t1_2.n(sqlCursorPrepare, "notify_h");
                    int column5 = t1_2.n(sqlCursorPrepare, "notify_m");
                    int column6 = t1_2.n(sqlCursorPrepare, "create_year");
                    int column7 = t1_2.n(sqlCursorPrepare, "create_month");
                    int column8 = t1_2.n(sqlCursorPrepare, "create_day");
                    int column9 = t1_2.n(sqlCursorPrepare, "note_bg_color");
                    int column10 = t1_2.n(sqlCursorPrepare, "last_update");
                    // Only the first row is read; when the day has no note the result is null.
                    if (sqlCursorPrepare.F()) {
                        // Same field mapping as the list branch: nonzero is_notify is true, and
                        // nullable columns become null.
                        note = new EntNote(sqlCursorPrepare.isNull(column) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column)), sqlCursorPrepare.j(column2), (int) sqlCursorPrepare.getLong(column6), (int) sqlCursorPrepare.getLong(column7), (int) sqlCursorPrepare.getLong(column8), ((int) sqlCursorPrepare.getLong(column3)) != 0, sqlCursorPrepare.isNull(column4) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column4)), sqlCursorPrepare.isNull(column5) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column5)), sqlCursorPrepare.isNull(column9) ? null : Integer.valueOf((int) sqlCursorPrepare.getLong(column9)), sqlCursorPrepare.isNull(column10) ? null : Long.valueOf(sqlCursorPrepare.getLong(column10)));
                    } else {
                        note = null;
                    }
                    return note;
                } finally {
                    // Runs on both the return path and the exception path.
                    sqlCursorPrepare.close();
                }
            default:
                int listYear = this.year;
                int listMonth = this.month;
                int listDay = this.day;
                a_2 sqlConnection2 = (a_2) obj;
                // Sorted by id ascending; a day with no notes yields an empty list.
                c_2 sqlCursorPrepare2 = sqlConnection2.J("SELECT * FROM _note WHERE create_year=? AND create_month=? AND create_day=? ORDER BY id ASC");
                try {
                    sqlCursorPrepare2.d(1, listYear);
                    sqlCursorPrepare2.d(2, listMonth);
                    sqlCursorPrepare2.d(3, listDay);
                    int column11 = t1_2.n(sqlCursorPrepare2, "id");
                    int column12 = t1_2.n(sqlCursorPrepare2, "content");
                    int column13 = t1_2.n(sqlCursorPrepare2, "is_notify");
                    int column14 = t1_2.n(sqlCursorPrepare2, "notify_h");
                    int column15 = t1_2.n(sqlCursorPrepare2, "notify_m");
                    int column16 = t1_2.n(sqlCursorPrepare2, "create_year");
                    int column17 = t1_2.n(sqlCursorPrepare2, "create_month");
                    int column18 = t1_2.n(sqlCursorPrepare2, "create_day");
                    int column19 = t1_2.n(sqlCursorPrepare2, "note_bg_color");
                    int column20 = t1_2.n(sqlCursorPrepare2, "last_update");
                    ArrayList arrayList = new ArrayList();
                    while (sqlCursorPrepare2.F()) {
                        arrayList.add(new EntNote(sqlCursorPrepare2.isNull(column11) ? null : Integer.valueOf((int) sqlCursorPrepare2.getLong(column11)), sqlCursorPrepare2.j(column12), (int) sqlCursorPrepare2.getLong(column16), (int) sqlCursorPrepare2.getLong(column17), (int) sqlCursorPrepare2.getLong(column18), ((int) sqlCursorPrepare2.getLong(column13)) != 0, sqlCursorPrepare2.isNull(column14) ? null : Integer.valueOf((int) sqlCursorPrepare2.getLong(column14)), sqlCursorPrepare2.isNull(column15) ? null : Integer.valueOf((int) sqlCursorPrepare2.getLong(column15)), sqlCursorPrepare2.isNull(column19) ? null : Integer.valueOf((int) sqlCursorPrepare2.getLong(column19)), sqlCursorPrepare2.isNull(column20) ? null : Long.valueOf(sqlCursorPrepare2.getLong(column20))));
                    }
                    return arrayList;
                } finally {
                    sqlCursorPrepare2.close();
                }
        }
    }
}
