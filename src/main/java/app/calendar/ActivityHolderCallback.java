package app.calendar;

import com.raldetec.holydays.pageMonth.MonthActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Opens the note editor of the Month screen for a note of a day.
 */
public final class ActivityHolderCallback implements Function4<Integer, Integer, Integer, Integer, Unit> {
    public final MonthActivity activity;

    public ActivityHolderCallback(MonthActivity monthActivity) {
        this.activity = monthActivity;
    }

    @Override
    public final Unit invoke(Integer year, Integer month, Integer day, Integer noteId) {
        this.activity.onNoteClick(year, month, day, noteId);
        return Unit.INSTANCE;
    }
}
