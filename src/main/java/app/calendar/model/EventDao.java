package app.calendar.model;

import com.google.android.gms.internal.measurement.y3_2;

import androidx.room.RoomDatabase;

import query.PatimokQuery;

import java.util.List;

/**
 * Every read calls y3_2.x with true, false; EventQueryDao runs the same three queries with
 * different kind codes.
 */
public final class EventDao {
    public final RoomDatabase database;

    public EventDao(RoomDatabase __db) {
        this.database = __db;
    }

    public final List<CalendarSettings> loadPatimokForMonth(int year, Integer month) {
        return (List) y3_2.x(this.database, true, false, new HolidayQuery(year, month, 0));
    }

    public final List<DayEntry> searchPatimok(String keyword, String langColumn) {
        return (List) y3_2.x(this.database, true, false, new WanpraQuery(0, keyword, langColumn));
    }

    public final List<DayEntry> loadPatimokByYear(int year, String langColumn) {
        return (List) y3_2.x(this.database, true, false, new PatimokQuery(langColumn, year, 3));
    }
}
