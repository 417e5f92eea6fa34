package app.notes;

import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;

import app.backup.PrefsHelper;
import app.permission.PermissionResult;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.material.chip.Chip;

import h0.x_2;

/**
 * Kind 0 handles the reminder checkbox. Kind 1 saves and applies the SolviTraActivity filters. Any
 * other kind forwards the change to chip.A when it is set.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object field;

    public CheckedChangeListener(int kind, Object field) {
        this.kind = kind;
        this.field = field;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean showWanpra = false;
        switch (this.kind) {
            case 0:
                NoteFragment noteFragment = (NoteFragment) this.field;
                ma.h_2.e(compoundButton, "<unused var>");
                // Changes made by the fragment itself, with the flag raised, are ignored.
                if (!noteFragment.suppressCheckListener) {
                    if (isChecked) {
                        Context context = noteFragment.F();
                        f.c_2 launcher = noteFragment.resultLauncher;
                        ma.h_2.e(launcher, "permissionLauncher");
                        PermissionResult result;
                        // Below API 33 there is no runtime notification permission, so only the
                        // system setting is checked.
                        if (Build.VERSION.SDK_INT < 33 || y3_2.g(context, "android.permission.POST_NOTIFICATIONS") == 0) {
                            result = !new x_2(context).a() ? PermissionResult.SystemNotificationsDisabled : PermissionResult.Allowed;
                        } else {
                            // The request answers later through the launcher. NoteLambda picks it
                            // up through isReady.
                            launcher.a("android.permission.POST_NOTIFICATIONS");
                            result = PermissionResult.PermissionRequested;
                        }
                        // These branches depend on PermissionResult's declaration order: 0 is
                        // allowed, 1 is requested, 2 is disabled. Reordering the enum changes
                        // which branch runs, and any other ordinal throws.
                        int ordinal = result.ordinal();
                        if (ordinal == 0) {
                            noteFragment.isReady = false;
                        } else if (ordinal == 1) {
                            // Wait for the permission answer before turning the reminder on
                            noteFragment.isReady = true;
                            // The reminder stays off until the grant arrives and the pending
                            // isReady is consumed.
                            noteFragment.setReminderEnabled(false);
                            break;
                        } else {
                            if (ordinal != 2) {
                                throw new b8.m_2();
                            }
                            noteFragment.isReady = false;
                            // When notifications are off in system settings, a warning is shown
                            // and the reminder stays off.
                            noteFragment.updatePermissionWarning();
                            noteFragment.setReminderEnabled(false);
                            break;
                        }
                    }
                    // Reached when access is allowed or when the box is being unchecked.
                    noteFragment.setReminderEnabled(isChecked);
                    break;
                }
                break;
            case 1:
                SolviTraActivity solviTraActivity = (SolviTraActivity) this.field;
                ma.h_2.e(compoundButton, "<unused var>");
                CompoundButton solviTraCheck = solviTraActivity.solviTraCheck;
                // A missing checkbox counts as unchecked. All four filters are re-read and saved
                // on any single change, so the stored values match the screen.
                boolean showImpDays = solviTraCheck != null && solviTraCheck.isChecked();
                solviTraActivity.filterSolviTra = showImpDays;
                CompoundButton holidayCheck = solviTraActivity.holidayCheck;
                boolean showHolidays = holidayCheck != null && holidayCheck.isChecked();
                solviTraActivity.filterHoliday = showHolidays;
                CompoundButton noteCheck = solviTraActivity.noteCheck;
                boolean showNotes = noteCheck != null && noteCheck.isChecked();
                solviTraActivity.filterNote = showNotes;
                CompoundButton wanpraCheck = solviTraActivity.wanpraCheck;
                if (wanpraCheck != null && wanpraCheck.isChecked()) {
                    showWanpra = true;
                }
                solviTraActivity.filterWanpra = showWanpra;
                PrefsHelper.putBoolean(solviTraActivity, showImpDays, "K_SOLVITRA_FILTER_SOLVITRA");
                PrefsHelper.putBoolean(solviTraActivity, solviTraActivity.filterHoliday, "K_SOLVITRA_FILTER_HOLIDAY");
                PrefsHelper.putBoolean(solviTraActivity, solviTraActivity.filterNote, "K_SOLVITRA_FILTER_NOTE");
                PrefsHelper.putBoolean(solviTraActivity, solviTraActivity.filterWanpra, "K_SOLVITRA_FILTER_WANPRA");
                // Runs after all four preferences have been written.
                solviTraActivity.applyFilters();
                break;
            default:
                Chip chip = (Chip) this.field;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.A;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
                break;
        }
    }
}
