package query;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.raldetec.holydays.db.EntNote;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Room query on a connection, chosen by kind. Kind 1: the note with id `value` (or null); kind 6: all
 * notes in date order; kinds 2..5: the date ("yyyy-MM-dd") in year `value` on which the zodiac year
 * switches - 2 waxing 1st of lunar month 1, 3 Thaloeng Sok day, 4 waxing 1st of lunar month 5, 5 Maha
 * Songkran day (null when the data has none).
 */
public final class DayQuery implements Function1<SQLiteConnection, Object> {
    /** `_solvitra_name_free` ids of the dated Songkran rows (tools/make_app_data.py writes them). */
    public static final int MAHA_SONGKRAN_ID = 2;
    public static final int THALOENG_SOK_ID = 3;

    public final int value;
    public final int kind;

    public DayQuery(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        switch (kind) {
            case 1:
                ArrayList<EntNote> one = readNotes(connection, "SELECT * FROM _note WHERE id = ?", value);
                return one.isEmpty() ? null : one.get(0);
            case 6:
                return readNotes(connection, "SELECT * FROM _note ORDER BY create_year, create_month, create_day, id", null);
            case 2:
                return monthStart(connection, 1);
            case 4:
                return monthStart(connection, 5);
            case 3:
                return datedDay(connection, THALOENG_SOK_ID);
            default:
                return datedDay(connection, MAHA_SONGKRAN_ID);
        }
    }

    /** Waxing 1st of the lunar month, found from its waxing 8th holy day, within year `value`. */
    private String monthStart(SQLiteConnection connection, int lunarMonth) {
        return readText(connection, "SELECT d FROM (SELECT date(year||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2), '-7 days') AS d"
                + " FROM _wanpra WHERE lunar_month = ? AND lunar_phase = 1 AND lunar_day = 8)"
                + " WHERE CAST(strftime('%Y', d) AS INTEGER) = ? ORDER BY d LIMIT 1", lunarMonth, value);
    }

    /** Date of the `_solvitra_date` row with that name in year `value`. */
    private String datedDay(SQLiteConnection connection, int nameId) {
        return readText(connection, "SELECT year||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2) FROM _solvitra_date"
                + " WHERE solvitra_name_free_id = ? AND year = ? ORDER BY month, day LIMIT 1", nameId, value);
    }

    private static String readText(SQLiteConnection connection, String sql, int first, int second) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, first);
            statement.bindLong(2, second);
            return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
        } finally {
            statement.close();
        }
    }

    /** `_note` rows of the query (its one parameter bound to id when given). */
    private static ArrayList<EntNote> readNotes(SQLiteConnection connection, String sql, Integer id) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (id != null) {
                statement.bindLong(1, id);
            }
            int cId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int cContent = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
            int cNotify = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_notify");
            int cHour = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notify_h");
            int cMinute = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notify_m");
            int cYear = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_year");
            int cMonth = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_month");
            int cDay = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_day");
            int cColor = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "note_bg_color");
            int cUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_update");
            ArrayList<EntNote> notes = new ArrayList<>();
            while (statement.step()) {
                notes.add(new EntNote(statement.isNull(cId) ? null : (int) statement.getLong(cId),
                        statement.getText(cContent),
                        (int) statement.getLong(cYear), (int) statement.getLong(cMonth), (int) statement.getLong(cDay),
                        statement.getLong(cNotify) != 0,
                        statement.isNull(cHour) ? null : (int) statement.getLong(cHour),
                        statement.isNull(cMinute) ? null : (int) statement.getLong(cMinute),
                        statement.isNull(cColor) ? null : (int) statement.getLong(cColor),
                        statement.isNull(cUpdate) ? null : statement.getLong(cUpdate)));
            }
            return notes;
        } finally {
            statement.close();
        }
    }
}
