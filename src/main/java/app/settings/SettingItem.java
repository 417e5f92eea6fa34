/*
 * Describes one row of the settings list: its id and type, the texts shown, the checkbox state,
 * the preference key, the indent, colors and an optional click callback, with value-based equals,
 * hashCode and toString. The constructor fills in defaults from a bit mask. The badge icon and
 * badge text are always fixed at 0 and an empty string.
 */
package app.settings;

import com.google.android.gms.internal.ads.mo1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingItem {
    public final boolean hasIndent;
    public final boolean isChecked;
    public final Function0 onClick;
    public final String detail;
    public final String id;
    public final String title;
    public final String value;
    public final SettingItemType type;
    public final String prefKey;
    public final int colorResId;
    public final int badgeIconResId;
    public final int valueTextColor;
    public final String badgeText;

    // Each set bit of i3 makes the matching parameter take its default value.
    public SettingItem(String id, SettingItemType type, String str, String detail, String value, boolean z, String prefKey, int i, int i2, Function0 onClick, int i3) {
        // The bits used are 4 title, 8 detail, 16 value, 32 isChecked, 128 prefKey, 256 indent,
        // 512 colorResId, 1024 valueTextColor and 8192 onClick; other bits have no effect. For
        // example, a mask of 12 (4 + 8) blanks title and detail whatever was passed.
        str = (i3 & 4) != 0 ? "" : str;
        detail = (i3 & 8) != 0 ? "" : detail;
        value = (i3 & 16) != 0 ? "" : value;
        // The null check runs after the default is applied, so a null value gets through only when
        // bit 16 is set.
        Intrinsics.checkNotNullParameter(value, "value");
        z = (i3 & 32) != 0 ? false : z;
        prefKey = (i3 & 128) != 0 ? "" : prefKey;
        // Bit 256 works differently from the others: there is no parameter for it, a clear bit
        // gives hasIndent true and a set bit gives false.
        boolean z2 = (i3 & 256) == 0;
        i = (i3 & 512) != 0 ? 0 : i;
        i2 = (i3 & 1024) != 0 ? 0 : i2;
        onClick = (i3 & 8192) != 0 ? null : onClick;
        this.id = id;
        this.type = type;
        this.title = str;
        this.detail = detail;
        this.value = value;
        this.isChecked = z;
        this.prefKey = prefKey;
        this.hasIndent = z2;
        this.colorResId = i;
        this.valueTextColor = i2;
        this.badgeIconResId = 0;
        this.badgeText = "";
        this.onClick = onClick;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SettingItem)) {
                return false;
            }
            SettingItem settingItem = (SettingItem) other;
            // onClick takes part in equality through areEqual, so two items built with separate
            // callback objects differ unless those objects report themselves equal.
            if (!this.id.equals(settingItem.id) || this.type != settingItem.type || !this.title.equals(settingItem.title) || !this.detail.equals(settingItem.detail) || !this.value.equals(settingItem.value) || this.isChecked != settingItem.isChecked || !this.prefKey.equals(settingItem.prefKey) || this.hasIndent != settingItem.hasIndent || this.colorResId != settingItem.colorResId || this.valueTextColor != settingItem.valueTextColor || this.badgeIconResId != settingItem.badgeIconResId || !this.badgeText.equals(settingItem.badgeText) || !Intrinsics.areEqual(this.onClick, settingItem.onClick)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.id.hashCode() * 31;
        int hashCode2 = (this.type.hashCode() + hashCode) * 31;
        int l = mo1.l(this.title, hashCode2, 31);
        int l1 = mo1.l(this.detail, l, 31);
        // 1231 and 1237 are the hashes Java's Boolean gives for true and false. The fixed 1231
        // term sits in the slot where toString prints isEnabled=true.
        int i = ((mo1.l(this.value, l1, 31) + (this.isChecked ? 1231 : 1237)) * 31 + 1231) * 31;
        int i2 = ((((mo1.l(this.prefKey, i, 31) + (this.hasIndent ? 1231 : 1237)) * 31 + this.colorResId) * 31 + this.valueTextColor) * 31 + this.badgeIconResId) * 31;
        int l2 = mo1.l(this.badgeText, i2, 31);
        Function0 onClick = this.onClick;
        return l2 + (onClick == null ? 0 : onClick.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SettingItem(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", isChecked=");
        sb.append(this.isChecked);
        sb.append(", isEnabled=true, prefKey=");
        sb.append(this.prefKey);
        sb.append(", hasIndent=");
        sb.append(this.hasIndent);
        sb.append(", colorResId=");
        sb.append(this.colorResId);
        sb.append(", valueTextColor=");
        sb.append(this.valueTextColor);
        sb.append(", badgeIconResId=");
        sb.append(this.badgeIconResId);
        sb.append(", badgeText=");
        sb.append(this.badgeText);
        sb.append(", onClick=");
        sb.append(this.onClick);
        sb.append(")");
        return sb.toString();
    }
}
