package app.backup;

import android.widget.TextView;

import androidx.preference.PreferenceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Time picked on the intro notification page: shows the stored "H:mm" (or the formatted time) in the label. */
public final class TimePickerCallback implements Function1<String, Unit> {
    public final TextView target;
    public final String prefKey;
    public final IntroPageBinder binder;

    public TimePickerCallback(TextView target, String prefKey, IntroPageBinder binder) {
        this.target = target;
        this.prefKey = prefKey;
        this.binder = binder;
    }

    @Override
    public Unit invoke(String formatted) {
        String stored = PreferenceManager.getDefaultSharedPreferences(binder.activity).getString(prefKey, "");
        target.setText(stored == null || stored.length() == 0 ? formatted : stored);
        return Unit.INSTANCE;
    }
}
