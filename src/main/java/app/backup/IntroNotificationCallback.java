/*
 * Handles boolean activity results on the intro screen. In both modes the result is saved as the
 * "isTodayNotify" and "isTomorrowNotify" string preferences. Mode 0 then moves on through
 * showAdOrMain. The other mode treats the value as a notification permission result. It marks the
 * request as done, schedules a delayed dispatch, resets the setup controller and records setup
 * flags. It then updates the status text and the next button on the first page of the setup pager.
 */
package app.backup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldetec.holydays.IntroActivity;
import com.raldetec.holydays.R;
import com.google.android.material.button.MaterialButton;

import app.work.DispatchRunnable;

public final class IntroNotificationCallback implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public final int mode;
    public final IntroActivity activity;

    public IntroNotificationCallback(IntroActivity introActivity, int mode) {
        this.mode = mode;
        this.activity = introActivity;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        final int mode = this.mode;
        final IntroActivity introActivity = this.activity;
        switch (mode) {
            case 0:
                // obj is unboxed directly, so a null result would throw NullPointerException in
                // either mode.
                boolean enabled = ((Boolean) obj).booleanValue();
                int defaultZero = IntroActivity.defaultZero;
                // Both branches store the same value String.valueOf(enabled) would give, so the
                // flags are saved as the strings "true" or "false", not as booleans.
                if (enabled) {
                    PrefsHelper.putStringPref(introActivity, "isTodayNotify", String.valueOf(true));
                    PrefsHelper.putStringPref(introActivity, "isTomorrowNotify", String.valueOf(true));
                } else {
                    PrefsHelper.putStringPref(introActivity, "isTodayNotify", String.valueOf(false));
                    PrefsHelper.putStringPref(introActivity, "isTomorrowNotify", String.valueOf(false));
                }
                introActivity.showAdOrMain();
                break;
            default:
                boolean granted = ((Boolean) obj).booleanValue();
                introActivity.notificationPermissionRequested = true;
                View view = introActivity.setupPager;
                if (view != null) {
                    // The dispatch is posted only when setupPager exists, with a 300 ms delay. The
                    // rest of this method runs right away without waiting for it.
                    view.postDelayed(new DispatchRunnable(14, introActivity), 300L);
                }
                IntroPageBinder introPageBinder = introActivity.setupController;
                if (introPageBinder != null) {
                    introPageBinder.clearSecondaryCallback();
                    // The secondary callback is cleared before pendingFlag is set on the same
                    // controller. A null controller skips both steps.
                    introPageBinder.pendingFlag = true;
                }
                PrefsHelper.putStringPref(introActivity, "isTodayNotify", String.valueOf(granted));
                PrefsHelper.putStringPref(introActivity, "isTomorrowNotify", String.valueOf(granted));
                // The setup-done flag follows the result, but the dialog-opened flag is always set
                // true, so a denial still records that the dialog was shown.
                PrefsHelper.putBooleanPref(introActivity, Boolean.valueOf(granted), "K_SETUP_NOTIFICATION_DONE");
                PrefsHelper.putBooleanPref(introActivity, Boolean.TRUE, "K_IS_NOTIFICATION_PERMISSION_DIALOG_OPENED");
                ViewGroup viewGroup = introActivity.setupPager;
                // Only child 0 of the pager is updated. Each view that findViewById cannot find is
                // skipped on its own.
                View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
                if (childAt != null) {
                    // Refresh the permission status shown on the current setup page
                    TextView textView = (TextView) childAt.findViewById(R.id.txtPermissionStatus);
                    TextView textView2 = (TextView) childAt.findViewById(R.id.txtDescription);
                    IntroPageBinder introPageBinder2 = introActivity.setupController;
                    if (introPageBinder2 != null) {
                        introPageBinder2.bindNotificationStatus(textView, textView2, null);
                    }
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    MaterialButton materialButton = (MaterialButton) childAt.findViewById(R.id.btnNext);
                    if (materialButton != null) {
                        // The next button gets a new IntroClickListener with mode 0, which
                        // replaces any listener it had.
                        materialButton.setOnClickListener(new IntroClickListener(introActivity, 0));
                    }
                }
                break;
        }
    }
}
