/*
 * Callback for the intro screen that always returns Unit. Mode 0 only rebuilds the setup pages.
 * Mode 1 first builds Resources for the saved "language" preference, stores them on the activity
 * and then rebuilds the pages. Any other mode hands off to launchMonthAndFinish.
 */
package app.backup;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.raldetec.holydays.IntroActivity;

import java.util.Locale;

public final class IntroLocaleTask implements kotlin.jvm.functions.Function0<Object> {
    public final int mode;
    public final IntroActivity activity;

    public IntroLocaleTask(IntroActivity introActivity, int mode) {
        this.mode = mode;
        this.activity = introActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        IntroActivity introActivity = this.activity;
        switch (mode) {
            case 0:
                int defaultZero = IntroActivity.defaultZero;
                introActivity.refreshSetupPages();
                break;
            case 1:
                int defaultZero2 = IntroActivity.defaultZero;
                // A missing preference falls back to the empty default, and a null read from
                // storage is also turned into an empty string below. This way forLanguageTag never
                // receives null.
                String string = androidx.preference.PreferenceManager.getDefaultSharedPreferences(introActivity).getString("language", "");
                if (string == null) {
                    string = "";
                }
                // Resolve resources for the saved language before refreshing the pages
                Configuration configuration = introActivity.getResources().getConfiguration();
                // The locale is set on a copy, so the activity's own configuration is not changed.
                // Only the derived context and its Resources use the new locale.
                Configuration configuration2 = new Configuration(configuration);
                configuration2.setLocale(Locale.forLanguageTag(string));
                Context contextCreateConfigurationContext = introActivity.createConfigurationContext(configuration2);
                Resources resources = contextCreateConfigurationContext.getResources();
                // The resources are stored before refreshSetupPages is called, so the refresh sees
                // the localized resources.
                introActivity.appResources = resources;
                introActivity.refreshSetupPages();
                break;
            default:
                IntroActivity.launchMonthAndFinish(introActivity);
                break;
        }
        return unit;
    }
}
