/*
 * Exposes three blocking reads on the Room database, each handing a query object to
 * DBUtil.performBlocking and casting the untyped result to the declared list type. The kind codes
 * passed here are 0, 0 and 3, and the query classes decide which SQL those codes run.
 */
package app.calendar.model;

import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;

import query.PatimokQuery;

import java.util.List;

/**
 * Every read calls DBUtil.performBlocking with true, false; EventQueryDao runs the same three queries with
 * different kind codes.
 */
public final class EventDao {
    public final RoomDatabase database;

    public EventDao(RoomDatabase __db) {
        this.database = __db;
    }

    public final List<CalendarSettings> loadPatimokForMonth(int year, Integer month) {
        return (List) DBUtil.performBlocking(this.database, true, false, new HolidayQuery(year, month, 0));
    }

    public final List<DayEntry> searchPatimok(String keyword, String langColumn) {
        return (List) DBUtil.performBlocking(this.database, true, false, new WanpraQuery(0, keyword, langColumn));
    }

    public final List<DayEntry> loadPatimokByYear(int year, String langColumn) {
        return (List) DBUtil.performBlocking(this.database, true, false, new PatimokQuery(langColumn, year, 3));
    }
}
