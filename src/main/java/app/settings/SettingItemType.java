/*
 * Lists the six kinds of row that a SettingItem's type can take.
 */
package app.settings;

public enum SettingItemType {
    CARD_HEADER,
    CHECKBOX_ITEM,
    TEXT_VALUE_ITEM,
    SEPARATOR,
    CARD_START,
    CARD_END
}
