/*
 * Looks up one day's lunar date in the `_wanpra` table. invoke binds the date as ?1 and the year
 * as ?2 to one prepared statement, steps it at most once and copies that row into a DayEntry, so
 * the returned list holds zero or one entry. The statement is closed in finally, even when reading
 * fails.
 */
package query;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.calendar.model.DayEntry;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * The lunar date of one day ("yyyy-MM-dd" in year `year`), as a list of one DayEntry (empty beyond the
 * data): counted back from the next `_wanpra` row at or after it. Name and day-off flags only when the
 * day itself is a holy day. Kind 3 English names, any other kind Thai names.
 */
public final class PatimokQuery implements Function1<SQLiteConnection, Object> {
    public final String date;
    public final int year;
    public final int kind;

    public PatimokQuery(String date, int year, int kind) {
        this.date = date;
        this.year = year;
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        String nameColumn = kind == 3 ? "wn.name_en" : "wn.name_th";
        // Example: for 2025-05-03 whose next row is dated 2025-05-05 with lunar_day 8, column 4 is
        // 8 - 2 = 6 and column 3 is 0. The zodiac comes from some row of year ?2, not from the
        // matched row.
        SQLiteStatement statement = connection.prepare("SELECT CAST(strftime('%d', ?1) AS INTEGER), CAST(strftime('%m', ?1) AS INTEGER),"
                + " CAST(strftime('%Y', ?1) AS INTEGER), w.d = date(?1),"
                + " w.lunar_day - CAST(julianday(w.d) - julianday(?1) AS INTEGER), w.lunar_month, w.lunar_phase,"
                + " (SELECT zodiac_id FROM _wanpra WHERE year = ?2 LIMIT 1), w.wanpra_name_id, " + nameColumn + ", wn.gov_dayoff, wn.bank_dayoff"
                + " FROM (SELECT *, date(year||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2)) AS d FROM _wanpra"
                + " WHERE year BETWEEN ?2 AND ?2 + 1) w LEFT JOIN _wanpra_name wn ON w.wanpra_name_id = wn.id"
                + " WHERE w.d >= date(?1) ORDER BY w.d LIMIT 1");
        try {
            statement.bindText(1, date);
            // Rows are searched only in years ?2 and ?2 + 1, so a date late in December can still
            // find a holy day early in the next year.
            statement.bindLong(2, year);
            ArrayList<DayEntry> result = new ArrayList<>();
            // If no row lies at or after the date within those two years, the list stays empty.
            if (statement.step()) {
                DayEntry entry = new DayEntry();
                entry.day = (int) statement.getLong(0);
                entry.month = (int) statement.getLong(1);
                entry.year = (int) statement.getLong(2);
                entry.isWanpra = statement.getLong(3) != 0;
                entry.lunarDay = (int) statement.getLong(4);
                entry.lunarMonth = (int) statement.getLong(5);
                entry.lunarPhase = (int) statement.getLong(6);
                entry.zodiacId = (int) statement.getLong(7);
                if (entry.isWanpra) {
                    entry.wanpraNameId = (int) statement.getLong(8);
                    entry.name = statement.isNull(9) ? null : statement.getText(9);
                    entry.govDayoff = statement.getLong(10) != 0;
                    entry.bankDayoff = statement.getLong(11) != 0;
                }
                result.add(entry);
            }
            return result;
        } finally {
            statement.close();
        }
    }
}
