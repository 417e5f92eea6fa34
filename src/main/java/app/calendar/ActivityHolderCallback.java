package app.calendar;

import com.raldetec.holydays.pageMonth.MonthActivity;

/**
 * Holds the activity only and declares no methods of its own.
 */
public final class ActivityHolderCallback implements x9.a_2 {
    public final MonthActivity activity;

    public ActivityHolderCallback(MonthActivity monthActivity) {
        this.activity = monthActivity;
    }
}
