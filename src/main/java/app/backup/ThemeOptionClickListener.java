/*
 * Handles a tap on one theme option. It first unselects every option and hides every indicator
 * listed in the two maps, then selects the option and shows the indicator mapped to this
 * listener's key. It then reads the stored Theme, writes the key, and passes THEME to the binder's
 * progressRepo only when the key differs from the old value.
 */
package app.backup;

import android.view.View;

import androidx.preference.PreferenceManager;

import java.util.Map;

/**
 * Theme choice on the intro theme page: marks the option, stores Theme and, when it changed,
 * recreates the activity in the new theme on the same page.
 */
public final class ThemeOptionClickListener implements View.OnClickListener {
    /**
     * Both maps go from theme key to a view id inside themeLayout; ids are read through Number.
     */
    public final Map options;
    public final Map indicators;
    public final String key;
    public final IntroPageBinder binder;
    public final View themeLayout;

    public ThemeOptionClickListener(Map options, Map indicators, String key, IntroPageBinder binder, View themeLayout) {
        this.options = options;
        this.indicators = indicators;
        this.key = key;
        this.binder = binder;
        this.themeLayout = themeLayout;
    }

    @Override
    public void onClick(View view) {
        // Ids with no view in themeLayout are skipped.
        for (Object id : options.values()) {
            View option = themeLayout.findViewById(((Number) id).intValue());
            if (option != null) {
                option.setSelected(false);
            }
        }
        for (Object id : indicators.values()) {
            View indicator = themeLayout.findViewById(((Number) id).intValue());
            if (indicator != null) {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
        Object optionId = options.get(key);
        if (optionId != null) {
            View option = themeLayout.findViewById(((Number) optionId).intValue());
            if (option != null) {
                option.setSelected(true);
            }
        }
        Object indicatorId = indicators.get(key);
        if (indicatorId != null) {
            View indicator = themeLayout.findViewById(((Number) indicatorId).intValue());
            if (indicator != null) {
                indicator.setVisibility(View.VISIBLE);
            }
        }
        // Read before the write below. An absent or empty Theme counts as "default", so picking
        // "default" with nothing stored saves "default" without calling open.
        String previous = PreferenceManager.getDefaultSharedPreferences(binder.activity).getString("Theme", "");
        if (previous == null || previous.length() == 0) {
            previous = "default";
        }
        PrefsHelper.putStringPref(binder.activity, "Theme", key);
        if (!key.equals(previous)) {
            binder.progressRepo.open(SettingItemType.THEME);
        }
    }
}
