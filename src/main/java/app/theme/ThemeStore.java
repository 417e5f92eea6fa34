package app.theme;

import androidx.core.util.Consumer;

import app.billing.UiUtils;

import com.raldetec.holydays.pageSetting.SettingActivity;

/**
 * Told by the theme dialog (ClickHandler) of the theme just saved (kind 11: SettingActivity).
 * A theme other than the one the screen shows recolours the settings screen and the widgets.
 */
public final class ThemeStore implements Consumer<String> {
    public final int kind;
    public final SettingActivity activity;
    public String shownTheme;

    public ThemeStore(int kind, SettingActivity activity, String shownTheme) {
        this.kind = kind;
        this.activity = activity;
        this.shownTheme = shownTheme;
    }

    @Override
    public void accept(String theme) {
        if (theme.equals(shownTheme)) {
            return;
        }
        shownTheme = theme;
        activity.updateDarkMode();
        activity.loadThemeColors();
        activity.setLastTheme("");
        activity.applyThemeStyles();
        activity.refreshSettingsList();
        UiUtils.refreshWidgets(activity);
    }
}
