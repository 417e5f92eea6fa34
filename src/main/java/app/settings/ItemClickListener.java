/*
 * Forwards a click to the onClick callback of its SettingItem and does nothing when the item has
 * no callback.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ItemClickListener implements View.OnClickListener {
    public final int actionId;
    public final SettingItem settingItem;

    public ItemClickListener(SettingItem settingItem, int i) {
        this.actionId = i;
        this.settingItem = settingItem;
    }

    @Override
    public final void onClick(View view) {
        // All three branches behave alike, so actionId does not change the outcome. The callback
        // is read from the item at click time, not at construction.
        switch (this.actionId) {
            case 0:
                Function0 onClick = this.settingItem.onClick;
                if (onClick != null) {
                    onClick.invoke();
                    return;
                }
                return;
            case 1:
                Function0 onClick2 = this.settingItem.onClick;
                if (onClick2 != null) {
                    onClick2.invoke();
                    return;
                }
                return;
            default:
                Function0 onClick3 = this.settingItem.onClick;
                if (onClick3 != null) {
                    onClick3.invoke();
                    return;
                }
                return;
        }
    }
}
