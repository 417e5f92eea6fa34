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
import app.notes.NoteFragment;
import app.notifications.NotificationsManager;

import app.coroutines.w_2;

import i9.j0;
import i9.k0_2;

import j$.util.DesugarCollections;
import j$.util.Objects;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One function object whose behavior is picked by kind. Each case casts INSTANCE and the argument
 * to its own types, so a kind paired with the wrong objects fails with ClassCastException.
 */
public final class DispatchFunction implements la.l_2 {
    public final int kind;
    public final Object INSTANCE;

    public DispatchFunction(int kind, Object obj) {
        this.kind = kind;
        this.INSTANCE = obj;
    }

    @Override
    public final Object h(Object obj) {
        boolean noTarget = false;
        Object target = this.INSTANCE;
        x9.q_2 unit = x9.q_2.a;
        switch (this.kind) {
            case 0:
                n7.a_2 updateInfo = (n7.a_2) obj;
                ma.h_2.e(updateInfo, "appUpdateInfo");
                InAppUpdateManager inAppUpdateManager = (InAppUpdateManager) target;
                // Quiet check from checkForUpdate: only status 11 gets a response, and everything
                // else is ignored.
                if (updateInfo.b == 11) {
                    inAppUpdateManager.showRestartSnackbar();
                }
                return unit;
            case 1:
                db.d_2 deferred = (db.d_2) target;
                Throwable error = (Throwable) obj;
                // Completes the target with null whatever throwable arrived.
                deferred.a(null);
                return unit;
            case 2:
                b0.e_2 databaseHolder = (b0.e_2) target;
                n2.a_2 db = (n2.a_2) obj;
                ma.h_2.e(db, "db");
                databaseHolder.h = db;
                return unit;
            case 3:
                la.a_2 factory = (la.a_2) target;
                ma.h_2.e((m2.a_2) obj, "it");
                // The argument is only null-checked; the result comes from the factory alone.
                return factory.a();
            case 4:
                k0_2 source = (k0_2) target;
                ma.h_2.e((b1.b_2) obj, "ex");
                return new j0(source.a.a(null), null, null);
            case 5:
                jb.m_2 descriptor = (jb.m_2) target;
                int intValue = ((Integer) obj).intValue();
                // Builds "name: value" for the given index, e.g. index 2 gives e[2] + ": " +
                // j(2).b(). An index outside e throws.
                return descriptor.e[intValue] + ": " + descriptor.j(intValue).b();
            case 6:
                r8.a_2 storeDelegate = (r8.a_2) target;
                Context context = (Context) obj;
                ma.h_2.e(context, "it");
                String preferencesName = storeDelegate.a;
                LinkedHashSet keysToMigrate = e1.i_2.a;
                ma.h_2.e(preferencesName, "sharedPreferencesName");
                ma.h_2.e(keysToMigrate, "keysToMigrate");
                // New migration objects are built on each call from the name held by the target.
                b1.q_2 migrationCheck = new b1.q_2(keysToMigrate, null, 3);
                e1.h_2 migrationStep = new e1.h_2(3, null);
                LinkedHashSet defaultKeys = d1.e_2.a;
                return w_2.q(new d1.d_2(context, preferencesName, defaultKeys, migrationCheck, migrationStep));
            case 7:
                d.n_2 provider = (d.n_2) target;
                ma.h_2.e(obj, "it");
                return provider.a();
            case 8:
                NoteFragment noteFragment = (NoteFragment) target;
                String formattedTime = (String) obj;
                ma.h_2.e(formattedTime, "formattedTime");
                TextView textView = noteFragment.reminderTimeButton;
                if (textView != null) {
                    textView.setText(formattedTime);
                    return unit;
                }
                // h is expected to throw; throw null keeps the branch from falling through if it
                // returns.
                ma.h_2.h("btnPickReminderTime");
                throw null;
            case 9:
                SolviTraActivity solviTraActivity = (SolviTraActivity) target;
                Bundle bundle = (Bundle) obj;
                int defaultIndex = SolviTraActivity.DEFAULT_INDEX;
                ma.h_2.e(bundle, "bundle");
                int currentYear = solviTraActivity.selectedYear;
                // Each missing bundle key keeps the current selection.
                int year = bundle.getInt("year", currentYear);
                int currentMonth = solviTraActivity.selectedMonth;
                int month = bundle.getInt("month", currentMonth);
                int currentDay = solviTraActivity.selectedDay;
                int day = bundle.getInt("day", currentDay);
                solviTraActivity.pendingSelection = null;
                solviTraActivity.selectedYear = year;
                solviTraActivity.selectedMonth = month;
                solviTraActivity.selectedDay = day;
                // Zero-based day index: day 5 gives 4, and day 0 or below gives 0.
                solviTraActivity.selectedDayOfMonth = day > 0 ? day - 1 : 0;
                MultiTypeHolder multiTypeHolder = new MultiTypeHolder(1);
                multiTypeHolder.setDate(year, month, day, false);
                solviTraActivity.pendingDate = multiTypeHolder;
                View noteContainer = solviTraActivity.findViewById(R.id.noteFragmentContainer);
                if (noteContainer != null) {
                    noteContainer.setVisibility(8);
                }
                View noteSheet = solviTraActivity.noteSheet;
                if (noteSheet == null) {
                    ma.h_2.h("noteSheet");
                    throw null;
                }
                noteSheet.setOnTouchListener(null);
                BottomSheetBehavior bottomSheetBehavior = solviTraActivity.noteSheetBehavior;
                if (bottomSheetBehavior == null) {
                    ma.h_2.h("noteSheetBehavior");
                    throw null;
                }
                bottomSheetBehavior.K = true;
                bottomSheetBehavior.J = false;
                solviTraActivity.updateNoteSheet();
                MultiTypeHolder requestedDate = solviTraActivity.pendingDate;
                // If pendingDate was cleared in the meantime, it is rebuilt from the selection
                // fields written above, which gives the same date.
                if (requestedDate == null) {
                    requestedDate = new MultiTypeHolder(1);
                    requestedDate.setDate(solviTraActivity.selectedYear, solviTraActivity.selectedMonth, solviTraActivity.selectedDay, false);
                }
                // Cleared before showDate so the request is consumed once.
                solviTraActivity.pendingDate = null;
                solviTraActivity.showDate(requestedDate.getYear(), requestedDate.getMonth(), requestedDate.getDayOfMonth());
                return unit;
            case 10:
                MonthActivity monthActivity = (MonthActivity) target;
                Bundle monthBundle = (Bundle) obj;
                int defaultMonthIndex = MonthActivity.DEFAULT_INDEX;
                ma.h_2.e(monthBundle, "bundle");
                // The keyboard is hidden first. With nothing focused, the decor view's window
                // token is used instead.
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
                monthActivity.selectedDay = monthBundle.getInt("year", monthActivity.selectedDay);
                monthActivity.selectedMonth = monthBundle.getInt("month", monthActivity.selectedMonth);
                monthActivity.selectedYear = monthBundle.getInt("day", monthActivity.selectedYear);
                monthActivity.selectedDayOfMonth = monthBundle.getInt("position", monthActivity.selectedDayOfMonth);
                monthActivity.noteDayIndex = null;
                int noteId = monthBundle.getInt("note_id", -1);
                // Only positive ids select a note; the -1 default and 0 mean none.
                monthActivity.selectedDayIndex = noteId > 0 ? Integer.valueOf(noteId) : null;
                monthActivity.isDataChanged = monthBundle.getBoolean("scroll_to_bottom", false);
                boolean fromMonthList = monthBundle.getBoolean("open_from_month_list", false);
                boolean fromMonthGrid = monthBundle.getBoolean("open_from_month_grid", false);
                monthActivity.postLayoutRefresh();
                // Opening from the month list hides the sheet and returns before the grid and
                // sheet logic below.
                if (fromMonthList) {
                    monthActivity.hideNoteSheet();
                    monthActivity.scrollToDate(monthActivity.selectedDay, monthActivity.selectedMonth, monthActivity.selectedYear, 10);
                    return unit;
                }
                if (!fromMonthGrid) {
                    monthActivity.scrollToDate(monthActivity.selectedDay, monthActivity.selectedMonth, monthActivity.selectedYear, 10);
                }
                if (monthActivity.selectedDayIndex == null && !monthActivity.isDataChanged) {
                    // noTarget is true only when no note was requested and no scroll to the bottom
                    // was asked for.
                    noTarget = true;
                }
                // An expanded sheet is refreshed in place; otherwise it is shown.
                if (monthActivity.isNoteSheetExpanded()) {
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
                ma.h_2.e(formattedTime2, "formattedTime");
                settingActivity.refreshSettingsList();
                return unit;
            case 12:
                y9.c_2 collection = (y9.c_2) target;
                // Prints a marker for the collection itself, so a collection that contains itself
                // doesn't recurse.
                return (obj == collection ? "(this Collection)" : String.valueOf(obj));
            default:
                // keeps only today's entry in each stored set, drops the other sets and stores their count
                NotificationsManager notificationsManager = (NotificationsManager) target;
                f1.b_2 preferences = (f1.b_2) obj;
                f1.d_2 notificationsDisabledKey = NotificationsManager.notificationsDisabledKey;
                long count = 0L;
                for (Object item : preferences.a().entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    // Entries whose value is not a set are left untouched.
                    if (entry.getValue() instanceof Set) {
                        f1.d_2 key = (f1.d_2) entry.getKey();
                        Set value = (Set) entry.getValue();
                        // Today's key is recomputed for each entry, so a run across midnight can
                        // compare entries against different days.
                        String today = notificationsManager.formatDate(System.currentTimeMillis());
                        if (value.contains(today)) {
                            Object[] elements = {today};
                            HashSet set = new HashSet<>(1);
                            Object element = elements[0];
                            Objects.requireNonNull(element);
                            if (!set.add(element)) {
                                String message = "duplicate element: " + element;
                                throw new IllegalArgumentException(message);
                            }
                            preferences.d(key, DesugarCollections.unmodifiableSet(set));
                            count += 1L;
                            continue;
                        }
                        preferences.c(key);
                    }
                }
                // Example: with three sets and one holding today's entry, that set shrinks to the
                // single entry, the other two are removed, and the count key stores 1. With no
                // match the key is removed rather than stored as 0.
                if (count == 0L) {
                    preferences.c(notificationsDisabledKey);
                } else {
                    preferences.d(notificationsDisabledKey, count);
                }
                // Returns null rather than the unit value the other cases return.
                return null;
        }
    }

    /**
     * Always kind 1; operation is not kept.
     */
    public DispatchFunction(db.d_2 deferred, db.c_2 operation) {
        this.kind = 1;
        this.INSTANCE = deferred;
    }
}
