/*
 * Runs one date-range query over _wanpra left-joined to _wanpra_name on the connection handed to
 * invoke, and turns each row into a DayEntry. invoke forwards to h, which picks the name_en or
 * name_th column by kind, binds from and to as text, collects the rows, and closes the statement
 * in a finally block. The fields are set once in the constructor, whose argument order is kind,
 * from, to, unlike HolidayQuery's. The list built is an ArrayList<DayEntry>, returned as Object.
 */
package app.calendar.model;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.internal.Intrinsics;

// Reads the days from "from" to eight days after "to"; kind 0 uses English names, any other kind Thai names.
public final class WanpraQuery implements Function1<Object, Object> {

    /**
     * Upper bound as a date string; the query moves it eight days later, so a to on day 10 ends
     * the range on day 18, inclusive.
     */
    public final String to;
    /**
     * Lower bound, inclusive, read through SQLite DATE(); null, or a string DATE() cannot parse,
     * makes the bound NULL, and BETWEEN then matches no row.
     */
    public final String from;
    /**
     * 0 selects the name_en column; any other value selects name_th.
     */
    public final int kind;


    public WanpraQuery(int kind, String from, String to) {
        this.kind = kind;
        this.from = from;
        this.to = to;
    }

    /** Room runs this with its connection. */
    @Override
    public final Object invoke(Object connection) {
        // The argument must be a SQLiteConnection, because h casts it before using it.
        return h(connection);
    }

    public final Object h(Object _conn) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(((SQLiteConnection) _conn), "_connection");
                // Each row's date is rebuilt with zero padding, month 3 becoming '03', because
                // DATE() accepts only the padded YYYY-MM-DD form. The LEFT JOIN keeps _wanpra rows
                // with no _wanpra_name, whose name and flag columns are then null. There is no
                // ORDER BY, so rows come in whatever order SQLite yields them.
                final String _sql = ""
                        + "SELECT w.day,w.month,w.year,w.wanpra_name_id,w.lunar_day,w.lunar_month,w.lunar_phase,w.zodiac_id,wn.name_en as name,wn.gov_dayoff,wn.bank_dayoff"
                        + " FROM _wanpra w"
                        + " LEFT JOIN _wanpra_name wn ON w.wanpra_name_id = wn.id"
                        + " WHERE DATE(year||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2)) BETWEEN DATE(? )"
                        + " AND DATE(?,'+8 days')";
                SQLiteStatement _stmt = ((SQLiteConnection) _conn).prepare(_sql);
                try {
                    int _argIndex = 1;
                    // from fills the first placeholder and to the second, matching the two sides
                    // of BETWEEN.
                    if (from == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, from);
                    }
                    _argIndex = 2;
                    if (to == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, to);
                    }
                    // Stays empty when no day falls in the range.
                    final ArrayList<DayEntry> _result = new ArrayList<>();
                    // Columns are read by position 0 to 10 in SELECT order, so reordering the
                    // SELECT list changes which field receives which value.
                    while (_stmt.step()) {
                        final DayEntry _item;
                        _item = new DayEntry();
                        final int _tmpDay;
                        _tmpDay = (int) (_stmt.getLong(0));
                        _item.day = _tmpDay;
                        final int _tmpMonth;
                        _tmpMonth = (int) (_stmt.getLong(1));
                        _item.month = _tmpMonth;
                        final int _tmpYear;
                        _tmpYear = (int) (_stmt.getLong(2));
                        _item.year = _tmpYear;
                        final int _tmpWanpraNameId;
                        _tmpWanpraNameId = (int) (_stmt.getLong(3));
                        _item.wanpraNameId = _tmpWanpraNameId;
                        final int _tmpLunarDay;
                        _tmpLunarDay = (int) (_stmt.getLong(4));
                        _item.lunarDay = _tmpLunarDay;
                        final int _tmpLunarMonth;
                        _tmpLunarMonth = (int) (_stmt.getLong(5));
                        _item.lunarMonth = _tmpLunarMonth;
                        final int _tmpLunarPhase;
                        _tmpLunarPhase = (int) (_stmt.getLong(6));
                        _item.lunarPhase = _tmpLunarPhase;
                        final int _tmpZodiacId;
                        _tmpZodiacId = (int) (_stmt.getLong(7));
                        _item.zodiacId = _tmpZodiacId;
                        // null for days with no matching _wanpra_name row.
                        if (_stmt.isNull(8)) {
                            _item.name = null;
                        } else {
                            _item.name = _stmt.getText(8);
                        }
                        final boolean _tmpGovDayoff;
                        final int _tmp;
                        // A flag maps to true for any non-zero value, so both 1 and -1 give true.
                        _tmp = (int) (_stmt.getLong(9));
                        _tmpGovDayoff = _tmp != 0;
                        _item.govDayoff = _tmpGovDayoff;
                        final boolean _tmpBankDayoff;
                        final int _tmp_1;
                        _tmp_1 = (int) (_stmt.getLong(10));
                        _tmpBankDayoff = _tmp_1 != 0;
                        _item.bankDayoff = _tmpBankDayoff;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _stmt.close();
                }

            // Same query with name_th in place of name_en; binding and row mapping match case 0.
            default:
                Intrinsics.checkNotNullParameter(((SQLiteConnection) _conn), "_connection");
                final String _sql_1 = ""
                        + "SELECT w.day,w.month,w.year,w.wanpra_name_id,w.lunar_day,w.lunar_month,w.lunar_phase,w.zodiac_id,wn.name_th name,wn.gov_dayoff,wn.bank_dayoff"
                        + " FROM _wanpra w"
                        + " LEFT JOIN _wanpra_name wn ON w.wanpra_name_id = wn.id"
                        + " WHERE DATE(year||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2)) BETWEEN DATE(? )"
                        + " AND DATE(?,'+8 days')";
                SQLiteStatement _stmt_1 = ((SQLiteConnection) _conn).prepare(_sql_1);
                // Same binding order as case 0: from first, then to.
                try {
                    int _argIndex = 1;
                    if (from == null) {
                        _stmt_1.bindNull(_argIndex);
                    } else {
                        _stmt_1.bindText(_argIndex, from);
                    }
                    _argIndex = 2;
                    if (to == null) {
                        _stmt_1.bindNull(_argIndex);
                    } else {
                        _stmt_1.bindText(_argIndex, to);
                    }
                    final ArrayList<DayEntry> _result_1 = new ArrayList<>();
                    while (_stmt_1.step()) {
                        final DayEntry _item_1;
                        _item_1 = new DayEntry();
                        final int _tmpDay_1;
                        _tmpDay_1 = (int) (_stmt_1.getLong(0));
                        _item_1.day = _tmpDay_1;
                        final int _tmpMonth_1;
                        _tmpMonth_1 = (int) (_stmt_1.getLong(1));
                        _item_1.month = _tmpMonth_1;
                        final int _tmpYear_1;
                        _tmpYear_1 = (int) (_stmt_1.getLong(2));
                        _item_1.year = _tmpYear_1;
                        final int _tmpWanpraNameId_1;
                        _tmpWanpraNameId_1 = (int) (_stmt_1.getLong(3));
                        _item_1.wanpraNameId = _tmpWanpraNameId_1;
                        final int _tmpLunarDay_1;
                        _tmpLunarDay_1 = (int) (_stmt_1.getLong(4));
                        _item_1.lunarDay = _tmpLunarDay_1;
                        final int _tmpLunarMonth_1;
                        _tmpLunarMonth_1 = (int) (_stmt_1.getLong(5));
                        _item_1.lunarMonth = _tmpLunarMonth_1;
                        final int _tmpLunarPhase_1;
                        _tmpLunarPhase_1 = (int) (_stmt_1.getLong(6));
                        _item_1.lunarPhase = _tmpLunarPhase_1;
                        final int _tmpZodiacId_1;
                        _tmpZodiacId_1 = (int) (_stmt_1.getLong(7));
                        _item_1.zodiacId = _tmpZodiacId_1;
                        if (_stmt_1.isNull(8)) {
                            _item_1.name = null;
                        } else {
                            _item_1.name = _stmt_1.getText(8);
                        }
                        final boolean _tmpGovDayoff_1;
                        final int _tmp_2;
                        _tmp_2 = (int) (_stmt_1.getLong(9));
                        _tmpGovDayoff_1 = _tmp_2 != 0;
                        _item_1.govDayoff = _tmpGovDayoff_1;
                        final boolean _tmpBankDayoff_1;
                        final int _tmp_3;
                        _tmp_3 = (int) (_stmt_1.getLong(10));
                        _tmpBankDayoff_1 = _tmp_3 != 0;
                        _item_1.bankDayoff = _tmpBankDayoff_1;
                        _result_1.add(_item_1);
                    }
                    return _result_1;
                } finally {
                    // Closes the statement on both the return path and the error path.
                    _stmt_1.close();
                }
        }
    }
}
