/*
 * A single callback whose behaviour is chosen by the integer kind, acting on the object held in
 * INSTANCE. invoke casts both that target and its argument to the types the kind expects and
 * always returns Unit. Kind 0 receives AppUpdateInfo from an update check. Kinds 8 and 11 receive
 * a formatted time string for a note fragment or the settings screen. Kinds 9 and 10 receive a
 * Bundle carrying year, month and day, and move a calendar activity to that date.
 */
package app.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.raldetec.holydays.R;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;
import com.raldetec.holydays.pageMonth.MonthActivity;
import com.raldetec.holydays.pageSetting.SettingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.holder.MultiTypeHolder;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import app.notes.NoteFragment;
import kotlin.jvm.internal.Intrinsics;





public final class DispatchFunction implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Selects the branch in invoke. Only 0, 8, 9, 10 and 11 are handled, and an unknown kind is
     * accepted here but throws when the function is first invoked.
     */
    public final int kind;
    /**
     * Must be an instance of the type the kind casts to, or invoke fails with ClassCastException.
     */
    public final Object INSTANCE;

    public DispatchFunction(int kind, Object obj) {
        this.kind = kind;
        this.INSTANCE = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Read only by kind 10. It is true when the bundle asked for neither a note to scroll to
        // nor a scroll to the bottom.
        boolean noTarget = false;
        Object target = this.INSTANCE;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
                Intrinsics.checkNotNullParameter(updateInfo, "appUpdateInfo");
                InAppUpdateManager inAppUpdateManager = (InAppUpdateManager) target;
                // 11 is Play Core's InstallStatus.DOWNLOADED, so the restart prompt appears only
                // once a downloaded update is waiting to install.
                if (updateInfo.installStatus() == 11) {
                    inAppUpdateManager.showRestartSnackbar();
                }
                return unit;
            case 8:
                NoteFragment noteFragment = (NoteFragment) target;
                String formattedTime = (String) obj;
                Intrinsics.checkNotNullParameter(formattedTime, "formattedTime");
                TextView textView = noteFragment.reminderTimeButton;
                // The reminder button is a late-initialised view. If it is still null, the
                // Kotlin-style uninitialised-property exception below is raised instead of a plain
                // NullPointerException.
                if (textView != null) {
                    textView.setText(formattedTime);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("btnPickReminderTime");
                throw null;
            case 9:
                SolviTraActivity solviTraActivity = (SolviTraActivity) target;
                Bundle bundle = (Bundle) obj;
                int defaultIndex = SolviTraActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                int currentYear = solviTraActivity.selectedYear;
                // Each key falls back to the activity's current value. A bundle holding only
                // "day"=5 keeps the selected year and month and changes just the day.
                int year = bundle.getInt("year", currentYear);
                int currentMonth = solviTraActivity.selectedMonth;
                int month = bundle.getInt("month", currentMonth);
                int currentDay = solviTraActivity.selectedDay;
                int day = bundle.getInt("day", currentDay);
                solviTraActivity.noteDayIndex = null;
                solviTraActivity.selectedYear = year;
                solviTraActivity.selectedMonth = month;
                solviTraActivity.selectedDay = day;
                // Converts the 1-based day into a 0-based index, so day 1 gives 0. A day of 0 or
                // below is clamped to 0 rather than going negative.
                solviTraActivity.selectedDayIndex = day > 0 ? day - 1 : 0;
                MultiTypeHolder multiTypeHolder = new MultiTypeHolder(1);
                multiTypeHolder.setDate(year, month, day, false);
                // The requested date is parked in pendingDate before the note reload and consumed
                // right after it.
                solviTraActivity.pendingDate = multiTypeHolder;
                View noteContainer = solviTraActivity.findViewById(R.id.noteFragmentContainer);
                if (noteContainer != null) {
                    noteContainer.setVisibility(View.GONE);
                }
                View noteSheet = solviTraActivity.noteSheet;
                if (noteSheet == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteSheet");
                    throw null;
                }
                // Drops any touch listener left on the sheet, so the bottom-sheet behaviour
                // configured next handles gestures on its own.
                noteSheet.setOnTouchListener(null);
                BottomSheetBehavior bottomSheetBehavior = solviTraActivity.noteSheetBehavior;
                if (bottomSheetBehavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteSheetBehavior");
                    throw null;
                }
                bottomSheetBehavior.setHideable(true);
                bottomSheetBehavior.setSkipCollapsed(false);
                // pendingDate is only read after this reload. If it is null by then, the date is
                // rebuilt from the selected fields set above.
                SolviTraActivity.reloadNotes(solviTraActivity);
                MultiTypeHolder requestedDate = solviTraActivity.pendingDate;
                if (requestedDate == null) {
                    requestedDate = new MultiTypeHolder(1);
                    requestedDate.setDate(solviTraActivity.selectedYear, solviTraActivity.selectedMonth, solviTraActivity.selectedDay, false);
                }
                // Cleared before locating the day, so a later reload does not reuse a stale
                // request.
                solviTraActivity.pendingDate = null;
                solviTraActivity.findDayIndex(requestedDate.getYear(), requestedDate.getMonth(), requestedDate.getDayOfMonth());
                return unit;
            case 10:
                MonthActivity monthActivity = (MonthActivity) target;
                Bundle monthBundle = (Bundle) obj;
                int defaultMonthIndex = MonthActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(monthBundle, "bundle");
                // Hides the soft keyboard. It uses the focused view's window token and falls back
                // to the decor view's token when nothing has focus, and it skips hiding if neither
                // a token nor the input service is available.
                Object systemService = monthActivity.getSystemService("input_method");
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                View currentFocus = monthActivity.getCurrentFocus();
                IBinder windowToken = currentFocus != null ? currentFocus.getWindowToken() : null;
                if (windowToken == null) {
                    Window window = monthActivity.getWindow();
                    View decorView;
                    windowToken = (window == null || (decorView = window.getDecorView()) == null) ? null : decorView.getWindowToken();
                }
                if (windowToken != null && inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                }
                monthActivity.selectedYear = monthBundle.getInt("year", monthActivity.selectedYear);
                monthActivity.selectedMonth = monthBundle.getInt("month", monthActivity.selectedMonth);
                monthActivity.selectedDay = monthBundle.getInt("day", monthActivity.selectedDay);
                // Unlike kind 9, the day index is taken from the "position" key rather than
                // derived from the day.
                monthActivity.selectedDayIndex = monthBundle.getInt("position", monthActivity.selectedDayIndex);
                monthActivity.noteId = null;
                int noteId = monthBundle.getInt("note_id", -1);
                // A missing note_id yields -1, and that or any value of 0 or below leaves no note
                // to scroll to.
                monthActivity.scrollToNoteId = noteId > 0 ? Integer.valueOf(noteId) : null;
                monthActivity.isDataChanged = monthBundle.getBoolean("scroll_to_bottom", false);
                boolean fromMonthList = monthBundle.getBoolean("open_from_month_list", false);
                boolean fromMonthGrid = monthBundle.getBoolean("open_from_month_grid", false);
                // The pager layout is refreshed before any scroll, so scrollToDay works against
                // the updated pages.
                monthActivity.refreshPagerLayout();
                // Opening from the month list only hides the note sheet and scrolls. The sheet
                // logic below is skipped.
                if (fromMonthList) {
                    monthActivity.hideNoteSheet();
                    monthActivity.scrollToDay(monthActivity.selectedYear, monthActivity.selectedMonth, monthActivity.selectedDay, 10);
                    return unit;
                }
                // Opening from the month grid skips the scroll, presumably because the grid
                // already shows that day. Every other source scrolls to the selected day.
                if (!fromMonthGrid) {
                    monthActivity.scrollToDay(monthActivity.selectedYear, monthActivity.selectedMonth, monthActivity.selectedDay, 10);
                }
                if (monthActivity.scrollToNoteId == null && !monthActivity.isDataChanged) {
                    noTarget = true;
                }
                // If the note sheet is already showing, it is refreshed and relaid in place.
                // Otherwise it is opened, with the noTarget flag passed through in both cases.
                if (monthActivity.isNoteSheetVisible()) {
                    monthActivity.refreshNotesContainer();
                    monthActivity.requestSheetLayout(noTarget);
                    return unit;
                }
                monthActivity.showNoteSheet(noTarget);
                return unit;
            case 11:
                SettingActivity settingActivity = (SettingActivity) target;
                String formattedTime2 = (String) obj;
                int requestCode = SettingActivity.requestCodeDefault;
                Intrinsics.checkNotNullParameter(formattedTime2, "formattedTime");
                // The time string is only null-checked. The settings list is rebuilt from its own
                // state rather than from the argument.
                settingActivity.refreshSettingsList();
                return unit;
            default:
                // Reached for any kind without a branch.
                throw new IllegalArgumentException("DispatchFunction kind " + this.kind);
        }
    }

}
