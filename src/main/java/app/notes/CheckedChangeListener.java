/*
 * Handles one checkbox callback and sends it to one of two hosts, chosen by kind. Kind 0 treats
 * field as a NoteFragment and only turns its reminder on once notifications can actually be
 * posted. Kind 1 treats field as a SolviTraActivity: it reads its four filter chips, stores them
 * as boolean prefs and refreshes the list. Any other kind does nothing. For kind 0,
 * suppressCheckListener lets other code tick the box without coming back here. isReady marks a
 * pending enable, which NoteLambda's non-zero kind later reads and clears.
 */
package app.notes;

import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import app.backup.PrefsHelper;
import app.permission.PermissionResult;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.NotificationManagerCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 handles the reminder checkbox. Kind 1 saves and applies the SolviTraActivity filters. (The
 * Material Chip forwarder merged in here is kept out of the build: CheckedChangeListenerLeftOut.java.)
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged: 0 is the note reminder, 1 is the filter chips, and any
     * other value is ignored.
     */
    public final int kind;
    /**
     * Host object, cast to NoteFragment or SolviTraActivity according to kind; if it does not
     * match, the first callback fails with ClassCastException.
     */
    public final Object field;

    public CheckedChangeListener(int kind, Object field) {
        this.kind = kind;
        this.field = field;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Starts false so that a missing or unchecked wanpra chip stores false in kind 1.
        boolean showWanpra = false;
        switch (this.kind) {
            case 0:
                NoteFragment noteFragment = (NoteFragment) this.field;
                // Throws if the framework passes a null button, even though the button itself is
                // never read.
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // When set, the checked state was changed by code, so the whole case is skipped
                // and setReminderEnabled is not called.
                if (!noteFragment.suppressCheckListener) {
                    if (isChecked) {
                        Context context = noteFragment.requireContext();
                        ActivityResultLauncher<String> launcher = noteFragment.resultLauncher;
                        Intrinsics.checkNotNullParameter(launcher, "permissionLauncher");
                        PermissionResult result;
                        // Below API 33 there is no POST_NOTIFICATIONS runtime permission, so only
                        // the app-level notification switch decides. On 33 and above, a granted
                        // permission (0 is PERMISSION_GRANTED) goes on to the same switch check,
                        // and otherwise the permission request is launched.
                        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
                            result = !NotificationManagerCompat.from(context).areNotificationsEnabled() ? PermissionResult.SystemNotificationsDisabled : PermissionResult.Allowed;
                        } else {
                            launcher.launch("android.permission.POST_NOTIFICATIONS");
                            result = PermissionResult.PermissionRequested;
                        }
                        // Branches on the constant's declaration position, so reordering the
                        // enum's constants would change which branch each outcome takes.
                        int ordinal = result.ordinal();
                        if (ordinal == 0) {
                            // This outcome leaves isReady false and falls through to
                            // setReminderEnabled(isChecked), which is true here.
                            noteFragment.isReady = false;
                        } else if (ordinal == 1) {
                            // Wait for the permission answer before turning the reminder on
                            noteFragment.isReady = true;
                            // The reminder stays off for now. NoteLambda's non-zero kind ticks the
                            // box and enables the reminder only if isReady is still set and
                            // notifications are allowed by then.
                            noteFragment.setReminderEnabled(false);
                            break;
                        } else {
                            // An ordinal past 2 has no branch and throws.
                            if (ordinal != 2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // Cleared so that a later NoteLambda callback does not switch the
                            // reminder on behind the dialog.
                            noteFragment.isReady = false;
                            noteFragment.showNotificationPermissionDialog();
                            noteFragment.setReminderEnabled(false);
                            break;
                        }
                    }
                    noteFragment.setReminderEnabled(isChecked);
                    break;
                }
                break;
            case 1:
                SolviTraActivity solviTraActivity = (SolviTraActivity) this.field;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                CompoundButton solviTraCheck = solviTraActivity.chipSolviTra;
                // A null chip view counts as unchecked, so a layout without that chip stores false
                // instead of failing.
                boolean showImpDays = solviTraCheck != null && solviTraCheck.isChecked();
                solviTraActivity.filterSolviTra = showImpDays;
                CompoundButton holidayCheck = solviTraActivity.chipHoliday;
                boolean showHolidays = holidayCheck != null && holidayCheck.isChecked();
                solviTraActivity.filterHoliday = showHolidays;
                CompoundButton noteCheck = solviTraActivity.chipNote;
                boolean showNotes = noteCheck != null && noteCheck.isChecked();
                solviTraActivity.filterNote = showNotes;
                CompoundButton wanpraCheck = solviTraActivity.chipWanpra;
                if (wanpraCheck != null && wanpraCheck.isChecked()) {
                    showWanpra = true;
                }
                solviTraActivity.filterWanpra = showWanpra;
                // The first pref is written from the local value and the others from the fields
                // just set; both hold the same values. All four are stored before refreshFilter
                // runs.
                PrefsHelper.putBooleanPref(solviTraActivity, showImpDays, "K_SOLVITRA_FILTER_SOLVITRA");
                PrefsHelper.putBooleanPref(solviTraActivity, solviTraActivity.filterHoliday, "K_SOLVITRA_FILTER_HOLIDAY");
                PrefsHelper.putBooleanPref(solviTraActivity, solviTraActivity.filterNote, "K_SOLVITRA_FILTER_NOTE");
                PrefsHelper.putBooleanPref(solviTraActivity, solviTraActivity.filterWanpra, "K_SOLVITRA_FILTER_WANPRA");
                solviTraActivity.refreshFilter();
                break;
        }
    }
}
