/*
 * Callback that takes two Integer arguments and returns Unit, holding a reminder tag and the
 * settings activity.
 */
package app.settings;

import com.raldetec.holydays.pageSetting.SettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SettingTagHandler implements Function2 {
    public final SettingActivity activity;
    public final String tag;

    public SettingTagHandler(String tag, SettingActivity settingActivity) {
        this.tag = tag;
        this.activity = settingActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj).intValue();
        ((Integer) obj2).intValue();
        int i = SettingActivity.requestCodeDefault;
        boolean areEqual = Intrinsics.areEqual(this.tag, "TODAY_WANPRA_TAG");
        SettingActivity settingActivity = this.activity;
        // Both branches do the same thing: they call getClass on the activity, which throws
        // NullPointerException only if activity is null.
        if (areEqual) {
            settingActivity.getClass();
        } else {
            settingActivity.getClass();
        }
        return Unit.INSTANCE;
    }
}
