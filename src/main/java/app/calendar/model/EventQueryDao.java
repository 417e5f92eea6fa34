/*
 * Mirrors the reads of EventDao over the same query classes, passing 1 to HolidayQuery and
 * WanpraQuery and 4 to PatimokQuery instead of 0, 0 and 3. Each call blocks until its query ends
 * and casts the untyped result to the declared list.
 */
package app.calendar.model;


import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;
import query.PatimokQuery;

import java.util.List;

public final class EventQueryDao {
    public final RoomDatabase database;

    public EventQueryDao(RoomDatabase __db) {
        this.database = __db;
    }

    public final List<CalendarSettings> loadPatimokForMonth(int year, Integer month) {
        return (List) DBUtil.performBlocking(this.database, true, false, new HolidayQuery(year, month, 1));
    }

    public final List<DayEntry> searchPatimok(String keyword, String langColumn) {
        return (List) DBUtil.performBlocking(this.database, true, false, new WanpraQuery(1, keyword, langColumn));
    }

    public final List<DayEntry> loadPatimokByYear(int year, String langColumn) {
        return (List) DBUtil.performBlocking(this.database, true, false, new PatimokQuery(langColumn, year, 4));
    }
}
