/*
 * Builds one SQL query that gathers the named days of a year and runs it on the connection handed
 * to invoke, turning each result row into a CalendarSettings. invoke forwards to h, which picks
 * the English or Thai text by kind, binds year and month into 22 placeholders, steps through the
 * rows and closes the statement in a finally block. The three fields are set once in the
 * constructor and read on each call, so one instance prepares the same query every time it runs.
 * The list built is an ArrayList<CalendarSettings>, returned as Object.
 */
package app.calendar.model;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.internal.Intrinsics;

// Collects the important days of a year, or of one month when month is set;
// kind 0 uses English names, any other kind Thai names.
public final class HolidayQuery implements Function1<Object, Object> {
    /**
     * Bound into each year placeholder, both as a number for the year and range tests and as the
     * text prefix of the date strings built for strftime.
     */
    public final int year;
    /**
     * Null turns the month filter off: both placeholders of each "(col = ? OR ? IS NULL)" test are
     * bound null, so the second half is true for every row; a value such as 4 makes the second
     * half false and keeps month 4 only.
     */
    public final Integer month;
    /**
     * 0 selects the branch that reads name_en columns; any other value, negatives included, falls
     * to default and reads name_th.
     */
    public final int kind;

    public HolidayQuery(int year, Integer month, int kind) {
        this.kind = kind;
        this.year = year;
        this.month = month;
    }

    /** Room runs this with its connection. */
    @Override
    public final Object invoke(Object connection) {
        // The argument must be a SQLiteConnection, because h casts it before using it.
        return h(connection);
    }

    /**
     * Merges five sources of important days for year, optionally limited to month, into one
     * CalendarSettings per calendar day that has any, ordered by month and then day.
     */
    public final Object h(Object _conn) {
        // Both branches run the same query shape with the same binding sequence, and differ only
        // in which name column they read, so they return the same dates with different titles.
        switch (kind) {
            case 0:
                // Local copy of the year that the bind calls below read.
                int enYear = HolidayQuery.this.year;
                // Rejects a null connection before prepare; a non-null object of another type
                // fails on the cast first.
                Intrinsics.checkNotNullParameter(((SQLiteConnection) _conn), "_connection");
                // The inner UNION yields one row per named occurrence, and the outer query groups
                // these by month and day into one row per date, joining the names with '|'. A flag
                // column is 1 when any row of the date has a non-zero flag once COALESCE has
                // turned null into 0: flags null, 0 and -1 give ABS values 0, 0 and 1, so MAX is
                // 1. remark keeps the greatest remark of the _solvitra_date rows whose own
                // gov_dayoff or bank_dayoff is set; other rows supply '', so the result is null
                // only when every row of the date supplies a null remark.
                final String _sql = ""
                        + "SELECT dayofweek, day, month,\n"
                        + "    group_concat(name_en,'|')as name,\n"
                        + "    (CASE WHEN (MAX(ABS(COALESCE(gov_dayoff, 0)))>0) THEN 1 ELSE 0 END)as gov_dayoff,\n"
                        + "    (CASE WHEN (MAX(ABS(COALESCE(bank_dayoff, 0)))>0) THEN 1 ELSE 0 END)as bank_dayoff,\n"
                        + "    MAX(CASE WHEN main_dayoff = 1 THEN remark ELSE '' END) as remark\n\n"
                        + "    FROM\n"
                        + "    (\n"
                        + "        SELECT *\n"
                        + "        FROM\n"
                        + "        (\n"
                        + "            SELECT strftime('%w', ?||'-'||substr('00'||dm.month,-2,2)||'-'||substr('00'||dm.day,-2,2)) dayofweek,\n"
                        + "            dm.day,dm.month,dm.name_en,dm.gov_dayoff,dm.bank_dayoff, 0 as main_dayoff, '' as remark,\n"
                        + "            dm.day_month_id as sort_order\n"
                        + "            FROM _solvitra_name_daymonth dm\n"
                        + "            WHERE (dm.begin_year <= ? OR dm.begin_year IS NULL) AND\n"
                        + "                    (dm.last_year >= ? OR dm.last_year IS NULL) AND\n"
                        + "                    (dm.month = ? OR ? IS NULL)\n\n"
                        + "            UNION\n\n"
                        + "            SELECT strftime('%w', d.year||'-'||substr('00'||d.month,-2,2)||'-'||substr('00'||d.day,-2,2)) dayofweek,\n"
                        + "            d.day,d.month,f.name_en,\n"
                        + "            CASE WHEN(d.gov_dayoff IS NULL) THEN f.gov_dayoff ELSE d.gov_dayoff END AS gov_dayoff,\n"
                        + "            CASE WHEN(d.bank_dayoff IS NULL) THEN f.bank_dayoff ELSE d.bank_dayoff END AS bank_dayoff,\n"
                        + "            CASE WHEN(d.gov_dayoff IS NULL AND d.bank_dayoff IS NULL) THEN 0 ELSE 1 END AS main_dayoff, d.remark,\n"
                        + "            (100000 + d.solvitra_name_free_id) as sort_order\n"
                        + "            FROM _solvitra_date d\n"
                        + "            LEFT JOIN _solvitra_name_free f ON d.solvitra_name_free_id = f.id\n"
                        + "            WHERE d.year = ? AND (d.month = ? OR ? IS NULL)\n\n"
                        + "            UNION\n\n"
                        + "            SELECT strftime('%w', ?||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2)) dayofweek,\n"
                        + "            day, month,name_en, gov_dayoff,bank_dayoff,0 as main_dayoff, '' as remark,\n"
                        + "            (200000 + day_week_month_id) as sort_order\n"
                        + "            FROM\n"
                        + "            (SELECT (1 + (((6 - day_of_week_1) + (day_of_week + 1)) % 7) + ((week_of_month - 1) * 7)) as day, month,\n"
                        + "            name_en, gov_dayoff,bank_dayoff, day_week_month_id\n"
                        + "            FROM\n"
                        + "            (select day_of_week,week_of_month,month,name_en,gov_dayoff,bank_dayoff, day_week_month_id,\n"
                        + "                CAST(strftime('%w', ?||'-'||substr('00'||month,-2,2)||'-01') "
                        + "AS integer) AS day_of_week_1\n"
                        + "                FROM _solvitra_name_weekmonth\n"
                        + "                WHERE (begin_year <= ? OR begin_year IS NULL) AND\n"
                        + "                    (last_year >= ? OR last_year IS NULL) AND (month = ? OR ? IS NULL)\n"
                        + "            ))\n\n"
                        + "            UNION\n\n"
                        + "            SELECT strftime('%w', lunar_date) dayofweek,\n"
                        + "            CAST(strftime('%d', lunar_date)AS INTEGER)as day, "
                        + "CAST(strftime('%m', lunar_date)AS INTEGER)as month,\n"
                        + "            name_en, gov_dayoff, bank_dayoff, 0 as main_dayoff, '' as remark,\n"
                        + "            (300000 + name_lunar_day) as sort_order\n"
                        + "            FROM\n"
                        + "            (SELECT w.year, w.month, w.day,\n"
                        + "            date(w.year||'-'||substr('00'||w.month,-2,2)||'-'||substr('00'||w.day,-2,2),\n"
                        + "                '-'||(w.lunar_day - l.lunar_day)||' days')as lunar_date\n"
                        + "            ,w.lunar_month,w.lunar_phase,w.lunar_day,l.lunar_day as name_lunar_day,"
                        + "l.name_en,l.gov_dayoff,l.bank_dayoff\n"
                        + "            FROM _wanpra w\n"
                        + "            LEFT JOIN _solvitra_name_lunar l ON w.lunar_month = l.lunar_month AND w.lunar_phase = l.lunar_phase "
                        + "AND w.lunar_day >= l.lunar_day\n"
                        + "            WHERE w.year = ? AND name_en IS NOT NULL\n"
                        + "                AND (l.begin_year <= ? OR l.begin_year IS NULL)\n"
                        + "                AND (l.last_year >= ? OR l.last_year IS NULL) AND (w.month=? OR ? IS NULL)\n"
                        + "            GROUP BY l.name_en\n"
                        + "            ORDER BY lunar_date)\n\n"
                        + "            UNION\n\n"
                        + "            SELECT strftime('%w', w.year||'-'||substr('00'||w.month,-2,2)||'-'||substr('00'||w.day,-2,2)) dayofweek,\n"
                        + "            w.day, w.month, wn.name_en,wn.gov_dayoff, wn.bank_dayoff, 0 as main_dayoff, '' as remark,\n"
                        + "            (400000 + w.wanpra_name_id) as sort_order\n"
                        + "            FROM _wanpra_name wn\n"
                        + "            LEFT JOIN _wanpra w ON w.wanpra_name_id = wn.id\n"
                        + "            WHERE w.year = ? AND (w.month = ? OR ? IS NULL)\n"
                        + "        )\n"
                        + "        ORDER BY month, day, main_dayoff DESC, sort_order\n"
                        + "    )\n\n"
                        + "    GROUP BY month, day\n"
                        + "    ORDER BY month, day";
                // Rows are placed in sort_order bands: _solvitra_name_daymonth ids as they are,
                // _solvitra_date 100000 plus the free id, _solvitra_name_weekmonth 200000 plus its
                // id, the lunar part 300000 plus the lunar day, _wanpra_name 400000 plus the name
                // id. With ids under 100000, daymonth id 42 stays ahead of a date row with free id
                // 3, which becomes 100003. Before grouping, rows are ordered by month, day,
                // main_dayoff descending, then sort_order. UNION drops only rows equal in every
                // column, sort_order included, so one name coming from two sources stays twice.
                SQLiteStatement _stmt = ((SQLiteConnection) _conn).prepare(_sql);
                try {
                    // Placeholders are bound in the order they appear in the text, 22 in all: 1 to
                    // 5 for the daymonth part, 6 to 8 for _solvitra_date, 9 to 14 for the
                    // weekmonth part, 15 to 19 for the lunar part and 20 to 22 for _wanpra_name.
                    // Adding or moving a ? in the SQL shifts every later index.
                    int _argIndex = 1;
                    // Index 1 only prefixes the daymonth date given to strftime('%w'); the padding
                    // substr('00'||month,-2,2) turns month 3 into '003' and then '03', giving the
                    // YYYY-MM-DD form that strftime parses.
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 2;
                    // Indexes 2 and 3 keep daymonth names whose begin_year is at most the year and
                    // whose last_year is at least the year; a null bound counts as open on that
                    // side.
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 3;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 4;
                    // Indexes 4 and 5 form one month test and take the same value, as do 7 and 8,
                    // 13 and 14, 18 and 19, and 21 and 22.
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 5;
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    // _solvitra_date rows are matched on their own year column, so, unlike the
                    // daymonth and weekmonth parts, they use no begin_year/last_year range; a
                    // gov_dayoff or bank_dayoff set on the date row replaces the one from
                    // _solvitra_name_free and marks the row with main_dayoff 1.
                    _argIndex = 6;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 7;
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 8;
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    // Indexes 9 and 10 prefix the weekmonth dates. Index 10 builds the first day
                    // of each month, and its weekday day_of_week_1 feeds day = 1 + ((6 -
                    // day_of_week_1) + (day_of_week + 1)) % 7 + (week_of_month - 1) * 7, which is
                    // the first matching weekday plus whole weeks when day_of_week uses the
                    // strftime('%w') numbering. Example: if the 1st is a Wednesday (3), Monday (1)
                    // in week 2 gives (3 + 2) % 7 = 5, then 1 + 5 + 7 = 13.
                    _argIndex = 9;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 10;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 11;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 12;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 13;
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 14;
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    // Indexes 15 to 19 drive the lunar part. Each _wanpra row of the year is
                    // paired with the _solvitra_name_lunar rows of the same lunar month and phase
                    // whose lunar_day is not above the row's own, and its date is moved back by
                    // the difference: a row on day 10 with lunar_day 8, paired with a name at
                    // lunar_day 5, lands on day 7. Rows with no such name drop out through the
                    // name IS NOT NULL test, and GROUP BY leaves one row per name. The month test
                    // uses the _wanpra month before the shift, so a result can fall in the
                    // previous month.
                    _argIndex = 15;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 16;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 17;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 18;
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 19;
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    // Indexes 20 to 22 filter on the joined _wanpra row; _wanpra_name entries with
                    // no _wanpra row carry a null w.year and fail the year test.
                    _argIndex = 20;
                    _stmt.bindLong(_argIndex, enYear);
                    _argIndex = 21;
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 22;
                    if (this.month == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, this.month);
                    }
                    // One CalendarSettings per grouped date, in month then day order from the
                    // outer ORDER BY; the list stays empty when nothing matches.
                    final ArrayList<CalendarSettings> _result = new ArrayList<>();
                    // Columns are read by position 0 to 6 in the order of the outer SELECT, so
                    // reordering that list changes which field receives which value.
                    while (_stmt.step()) {
                        final CalendarSettings _item;
                        _item = new CalendarSettings();
                        final int _tmpDayOfWeek;
                        // strftime('%w') yields text from '0' to '6', with 0 for Sunday, which
                        // getLong reads as a number.
                        _tmpDayOfWeek = (int) (_stmt.getLong(0));
                        _item.dayOfWeek = _tmpDayOfWeek;
                        final int _tmpDay;
                        _tmpDay = (int) (_stmt.getLong(1));
                        _item.day = _tmpDay;
                        final int _tmpMonth;
                        _tmpMonth = (int) (_stmt.getLong(2));
                        _item.month = _tmpMonth;
                        // Holds the '|'-joined names of the date, so names A and B on one day give
                        // "A|B".
                        if (_stmt.isNull(3)) {
                            _item.title = null;
                        } else {
                            _item.title = _stmt.getText(3);
                        }
                        final Boolean _tmpGovDayoff;
                        final Integer _tmp;
                        if (_stmt.isNull(4)) {
                            _tmp = null;
                        } else {
                            _tmp = (int) (_stmt.getLong(4));
                        }
                        // The grouped flag is 0 or 1, so 1 maps to true and 0 to false.
                        _tmpGovDayoff = _tmp == null ? null : _tmp != 0;
                        _item.notifyEnabled = _tmpGovDayoff;
                        final Boolean _tmpBankDayoff;
                        final Integer _tmp_1;
                        if (_stmt.isNull(5)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = (int) (_stmt.getLong(5));
                        }
                        _tmpBankDayoff = _tmp_1 == null ? null : _tmp_1 != 0;
                        _item.vibrateEnabled = _tmpBankDayoff;
                        // The remark is '' for dates without a flagged _solvitra_date row, so
                        // callers get '' rather than null in that case.
                        if (_stmt.isNull(6)) {
                            _item.remark = null;
                        } else {
                            _item.remark = _stmt.getText(6);
                        }
                        _result.add(_item);
                    }
                    // Returned from inside the try block; the finally block still closes the
                    // statement before the list reaches the caller.
                    return _result;
                } finally {
                    // Also runs when a bind, step or column read throws, so the statement is
                    // closed on the error path as well.
                    _stmt.close();
                }

            // Same SQL as the English branch with name_th in place of name_en, and the same
            // bindings in the same order. The lunar part groups by name_th here, so lunar entries
            // that share a Thai name but not an English one merge only in this branch.
            default:
                // Local copy of the year that the bind calls below read.
                int thYear = HolidayQuery.this.year;
                Intrinsics.checkNotNullParameter(((SQLiteConnection) _conn), "_connection");
                final String _sql_2 = ""
                        + "SELECT dayofweek, day, month,\n"
                        + "    group_concat(name_th,'|')as name,\n"
                        + "    (CASE WHEN (MAX(ABS(COALESCE(gov_dayoff, 0)))>0) THEN 1 ELSE 0 END)as gov_dayoff,\n"
                        + "    (CASE WHEN (MAX(ABS(COALESCE(bank_dayoff, 0)))>0) THEN 1 ELSE 0 END)as bank_dayoff,\n"
                        + "    MAX(CASE WHEN main_dayoff = 1 THEN remark ELSE '' END) as remark\n\n"
                        + "    FROM\n"
                        + "    (\n"
                        + "        SELECT *\n"
                        + "        FROM\n"
                        + "        (\n"
                        + "            SELECT strftime('%w', ?||'-'||substr('00'||dm.month,-2,2)||'-'||substr('00'||dm.day,-2,2)) dayofweek,\n"
                        + "            dm.day,dm.month,dm.name_th,dm.gov_dayoff,dm.bank_dayoff, 0 as main_dayoff, '' as remark,\n"
                        + "            dm.day_month_id as sort_order\n"
                        + "            FROM _solvitra_name_daymonth dm\n"
                        + "            WHERE (dm.begin_year <= ? OR dm.begin_year IS NULL) AND\n"
                        + "                    (dm.last_year >= ? OR dm.last_year IS NULL) AND\n"
                        + "                    (dm.month = ? OR ? IS NULL)\n\n"
                        + "            UNION\n\n"
                        + "            SELECT strftime('%w', d.year||'-'||substr('00'||d.month,-2,2)||'-'||substr('00'||d.day,-2,2)) dayofweek,\n"
                        + "            d.day,d.month,f.name_th,\n"
                        + "            CASE WHEN(d.gov_dayoff IS NULL) THEN f.gov_dayoff ELSE d.gov_dayoff END AS gov_dayoff,\n"
                        + "            CASE WHEN(d.bank_dayoff IS NULL) THEN f.bank_dayoff ELSE d.bank_dayoff END AS bank_dayoff,\n"
                        + "            CASE WHEN(d.gov_dayoff IS NULL AND d.bank_dayoff IS NULL) THEN 0 ELSE 1 END AS main_dayoff , d.remark,\n"
                        + "            (100000 + d.solvitra_name_free_id) as sort_order\n"
                        + "            FROM _solvitra_date d\n"
                        + "            LEFT JOIN _solvitra_name_free f ON d.solvitra_name_free_id = f.id\n"
                        + "            WHERE d.year = ? AND (d.month = ? OR ? IS NULL)\n\n"
                        + "            UNION\n\n"
                        + "            SELECT strftime('%w', ?||'-'||substr('00'||month,-2,2)||'-'||substr('00'||day,-2,2)) dayofweek,\n"
                        + "            day, month,name_th, gov_dayoff,bank_dayoff,0 as main_dayoff, '' as remark,\n"
                        + "            (200000 + day_week_month_id) as sort_order\n"
                        + "            FROM\n"
                        + "            (SELECT (1 + (((6 - day_of_week_1) + (day_of_week + 1)) % 7) + ((week_of_month - 1) * 7)) as day, month,\n"
                        + "            name_th, gov_dayoff,bank_dayoff, day_week_month_id\n"
                        + "            FROM\n"
                        + "            (select day_of_week,week_of_month,month,name_th,gov_dayoff,bank_dayoff, day_week_month_id,\n"
                        + "                CAST(strftime('%w', ?||'-'||substr('00'||month,-2,2)||'-01') "
                        + "AS integer) AS day_of_week_1\n"
                        + "                FROM _solvitra_name_weekmonth\n"
                        + "                WHERE (begin_year <= ? OR begin_year IS NULL) AND\n"
                        + "                    (last_year >= ? OR last_year IS NULL) AND (month = ? OR ? IS NULL)\n"
                        + "            ))\n\n"
                        + "            UNION\n\n"
                        + "            SELECT strftime('%w', lunar_date) dayofweek,\n"
                        + "            CAST(strftime('%d', lunar_date)AS INTEGER)as day, CAST(strftime('%m', lunar_date)AS INTEGER)as month,\n"
                        + "            name_th, gov_dayoff, bank_dayoff, 0 as main_dayoff, '' as remark,\n"
                        + "            (300000 + name_lunar_day) as sort_order\n"
                        + "            FROM\n"
                        + "            (SELECT w.year, w.month, w.day,\n"
                        + "            date(w.year||'-'||substr('00'||w.month,-2,2)||'-'||substr('00'||w.day,-2,2),\n"
                        + "                '-'||(w.lunar_day - l.lunar_day)||' days')as lunar_date\n"
                        + "            ,w.lunar_month,w.lunar_phase,w.lunar_day,l.lunar_day as name_lunar_day,"
                        + "l.name_th,l.gov_dayoff,l.bank_dayoff\n"
                        + "            FROM _wanpra w\n"
                        + "            LEFT JOIN _solvitra_name_lunar l ON w.lunar_month = l.lunar_month AND w.lunar_phase = l.lunar_phase "
                        + "AND w.lunar_day >= l.lunar_day\n"
                        + "            WHERE w.year = ? AND name_th IS NOT NULL\n"
                        + "                AND (l.begin_year <= ? OR l.begin_year IS NULL)\n"
                        + "                AND (l.last_year >= ? OR l.last_year IS NULL) AND (w.month=? OR ? IS NULL)\n"
                        + "            GROUP BY l.name_th\n"
                        + "            ORDER BY lunar_date)\n\n"
                        + "            UNION\n\n"
                        + "            SELECT strftime('%w', w.year||'-'||substr('00'||w.month,-2,2)||'-'||substr('00'||w.day,-2,2)) dayofweek,\n"
                        + "            w.day, w.month, wn.name_th,wn.gov_dayoff, wn.bank_dayoff, 0 as main_dayoff, '' as remark,\n"
                        + "            (400000 + w.wanpra_name_id) as sort_order\n"
                        + "            FROM _wanpra_name wn\n"
                        + "            LEFT JOIN _wanpra w ON w.wanpra_name_id = wn.id\n"
                        + "            WHERE w.year = ? AND (w.month = ? OR ? IS NULL)\n"
                        + "        )\n"
                        + "        ORDER BY month, day, main_dayoff DESC, sort_order\n"
                        + "    )\n\n"
                        + "    GROUP BY month, day\n"
                        + "    ORDER BY month, day";
                // The statement is closed in the finally block below, as in the English branch.
                SQLiteStatement _stmt_2 = ((SQLiteConnection) _conn).prepare(_sql_2);
                try {
                    // The index layout matches the English branch: the year goes to 1, 2, 3, 6, 9,
                    // 10, 11, 12, 15, 16, 17 and 20, and the month to the other ten.
                    int _argIndex = 1;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 2;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 3;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 4;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 5;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 6;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 7;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 8;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 9;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 10;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 11;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 12;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 13;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 14;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 15;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 16;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 17;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 18;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 19;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 20;
                    _stmt_2.bindLong(_argIndex, thYear);
                    _argIndex = 21;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    _argIndex = 22;
                    if (this.month == null) {
                        _stmt_2.bindNull(_argIndex);
                    } else {
                        _stmt_2.bindLong(_argIndex, this.month);
                    }
                    final ArrayList<CalendarSettings> _result_2 = new ArrayList<>();
                    // The row mapping is the same as in the English branch; only the text in
                    // column 3 comes from name_th.
                    while (_stmt_2.step()) {
                        final CalendarSettings _item_1;
                        _item_1 = new CalendarSettings();
                        final int _tmpDayOfWeek_1;
                        _tmpDayOfWeek_1 = (int) (_stmt_2.getLong(0));
                        _item_1.dayOfWeek = _tmpDayOfWeek_1;
                        final int _tmpDay_1;
                        _tmpDay_1 = (int) (_stmt_2.getLong(1));
                        _item_1.day = _tmpDay_1;
                        final int _tmpMonth_1;
                        _tmpMonth_1 = (int) (_stmt_2.getLong(2));
                        _item_1.month = _tmpMonth_1;
                        if (_stmt_2.isNull(3)) {
                            _item_1.title = null;
                        } else {
                            _item_1.title = _stmt_2.getText(3);
                        }
                        final Boolean _tmpGovDayoff_1;
                        final Integer _tmp_2;
                        if (_stmt_2.isNull(4)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = (int) (_stmt_2.getLong(4));
                        }
                        _tmpGovDayoff_1 = _tmp_2 == null ? null : _tmp_2 != 0;
                        // notifyEnabled receives the grouped gov_dayoff flag, the same column the
                        // English branch maps to it.
                        _item_1.notifyEnabled = _tmpGovDayoff_1;
                        final Boolean _tmpBankDayoff_1;
                        final Integer _tmp_3;
                        if (_stmt_2.isNull(5)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = (int) (_stmt_2.getLong(5));
                        }
                        _tmpBankDayoff_1 = _tmp_3 == null ? null : _tmp_3 != 0;
                        // vibrateEnabled receives the grouped bank_dayoff flag.
                        _item_1.vibrateEnabled = _tmpBankDayoff_1;
                        if (_stmt_2.isNull(6)) {
                            _item_1.remark = null;
                        } else {
                            _item_1.remark = _stmt_2.getText(6);
                        }
                        _result_2.add(_item_1);
                    }
                    return _result_2;
                } finally {
                    // Closes the Thai statement on both the return path and the error path.
                    _stmt_2.close();
                }
        }
    }
}
