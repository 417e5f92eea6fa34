/*
 * Holds one group of the settings list (an id, a header title, header background and text colors,
 * and its items) and compares groups by value.
 */
package app.settings;

import com.google.android.gms.internal.ads.mo1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SettingGroup {
    public final int headerBgColor;
    public final String headerTitle;
    public final int headerTextColor;
    public final List items;
    public final String groupId;

    public SettingGroup(String groupId, String headerTitle, int i, int i2, List list) {
        this.groupId = groupId;
        this.headerTitle = headerTitle;
        this.headerBgColor = i;
        this.headerTextColor = i2;
        this.items = list;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SettingGroup)) {
                return false;
            }
            SettingGroup settingGroup = (SettingGroup) other;
            // Two groups are equal only when all five fields match. Items are compared with the
            // list's own equals, so the same items in another order make a different group.
            if (!Intrinsics.areEqual(this.groupId, settingGroup.groupId) || !Intrinsics.areEqual(this.headerTitle, settingGroup.headerTitle) || this.headerBgColor != settingGroup.headerBgColor || this.headerTextColor != settingGroup.headerTextColor || !Intrinsics.areEqual(this.items, settingGroup.items)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes in the same five fields that equals compares: groupId, headerTitle, both colors,
        // then items, multiplying by 31 between steps.
        return this.items.hashCode() + ((((mo1.l(this.headerTitle, this.groupId.hashCode() * 31, 31) + this.headerBgColor) * 31) + this.headerTextColor) * 31);
    }

    @Override
    public final String toString() {
        return "SettingGroup(groupId=" + this.groupId + ", headerTitle=" + this.headerTitle + ", headerBGColor=" + this.headerBgColor + ", headerTextColor=" + this.headerTextColor + ", items=" + this.items + ")";
    }
}
