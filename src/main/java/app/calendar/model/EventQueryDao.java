package app.calendar.model;

import com.google.android.gms.internal.measurement.y3_2;

import app.coroutines.u_2;

import query.PatimokQuery;

import java.util.List;

/**
 * Same three queries as EventDao, but with kind 1 for HolidayQuery and WanpraQuery and kind 4 for
 * PatimokQuery.
 */
public final class EventQueryDao {
    public final u_2 database;

    public EventQueryDao(u_2 __db) {
        this.database = __db;
    }

    public final List loadPatimokForMonth(int year, Integer month) {
        return (List) y3_2.x(this.database, true, false, new HolidayQuery(year, month, 1));
    }

    public final List searchPatimok(String keyword, String langColumn) {
        return (List) y3_2.x(this.database, true, false, new WanpraQuery(1, keyword, langColumn));
    }

    public final List loadPatimokByYear(int year, String langColumn) {
        return (List) y3_2.x(this.database, true, false, new PatimokQuery(langColumn, year, 4));
    }
}
