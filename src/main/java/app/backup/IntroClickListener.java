package app.backup;

import android.view.View;

import com.raldetec.holydays.IntroActivity;

/** Notification page Next once the permission was answered: on to the next page. */
public final class IntroClickListener implements View.OnClickListener {
    public final IntroActivity activity;
    public final int kind;

    public IntroClickListener(IntroActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.onSetupPageChanged(SettingItemType.NOTIFICATION);
    }
}
