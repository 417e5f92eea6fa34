/*
 * Setting pages the intro screen binds, one constant for each page.
 */
package app.backup;

public enum SettingItemType {
    LANGUAGE,
    THEME,
    NOTIFICATION,
    BATTERY,
    FINISH
}
