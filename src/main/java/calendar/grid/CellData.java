/*
 * Carries everything the grid view needs to paint and report one cell: date text and date parts,
 * lunar label and number, colours, icon flags, background kind and clickability. Only dateText,
 * year, month and day are fixed at construction. The other fields are public and mutable, starting
 * from defaults that show no icons, use a NORMAL background and leave the cell clickable. equals,
 * hashCode and toString all cover the same seventeen fields.
 */
package calendar.grid;

import com.google.android.gms.internal.ads.mo1;

import kotlin.jvm.internal.Intrinsics;

public final class CellData {
    public final int day;
    public int dateColor;
    public final String dateText;
    public int lunarPhaseColor;
    public String lunarPhaseLabel;
    /**
     * Kept as text so the view can join it with the label or put it on its own line; it is drawn
     * only when it parses to a positive integer.
     */
    public String lunarPhaseNumber;
    public boolean isDateBold;
    /**
     * The grid view checks this before showing a press or firing a click. setCellDataList also
     * requires non-empty dateText before a row counts as visible.
     */
    public boolean isClickable;
    public boolean showDateIcon;
    public boolean showDayOffIcon;
    public boolean showPatimokIcon;
    public boolean showPatimokTh;
    public boolean showNoteIcon;
    public boolean showSolviTraIcon;
    public CellBgType bgType;
    public final int month;
    public final int year;

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public CellData(String dateText, int year, int month, int day, int defaultsMask) {
        // Example: mask 131071 sets bits 1, 16384, 32768 and 65536, giving empty text and zero
        // year, month and day, while mask 0 keeps every argument.
        String text = (defaultsMask & 1) != 0 ? "" : dateText;
        int yearValue = (defaultsMask & 16384) != 0 ? 0 : year;
        int monthValue = (32768 & defaultsMask) != 0 ? 0 : month;
        int dayValue = (65536 & defaultsMask) != 0 ? 0 : day;
        this.dateText = text;
        this.lunarPhaseLabel = "";
        this.lunarPhaseNumber = "";
        // Both text colours start at the same value; callers set their own after construction.
        this.dateColor = -16777216;
        this.lunarPhaseColor = -16777216;
        this.isDateBold = false;
        this.showDateIcon = false;
        this.showPatimokIcon = false;
        // Unlike the other flags this one starts true, so the view picks the Th variant of the
        // patimok icon unless a caller clears it.
        this.showPatimokTh = true;
        this.showDayOffIcon = false;
        this.showNoteIcon = false;
        this.showSolviTraIcon = false;
        this.bgType = CellBgType.NORMAL;
        this.isClickable = true;
        this.year = yearValue;
        this.month = monthValue;
        this.day = dayValue;
    }

    @Override
    public final boolean equals(Object other) {
        // Every field is compared, including mutable ones. The strings go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (this == other) return true;
        if (!(other instanceof CellData)) return false;
        CellData that = (CellData) other;
        return Intrinsics.areEqual(this.dateText, that.dateText) && Intrinsics.areEqual(this.lunarPhaseLabel, that.lunarPhaseLabel) && Intrinsics.areEqual(this.lunarPhaseNumber, that.lunarPhaseNumber) && this.dateColor == that.dateColor && this.lunarPhaseColor == that.lunarPhaseColor && this.isDateBold == that.isDateBold && this.showDateIcon == that.showDateIcon && this.showPatimokIcon == that.showPatimokIcon && this.showPatimokTh == that.showPatimokTh && this.showDayOffIcon == that.showDayOffIcon && this.showNoteIcon == that.showNoteIcon && this.showSolviTraIcon == that.showSolviTraIcon && this.bgType == that.bgType && this.isClickable == that.isClickable && this.year == that.year && this.month == that.month && this.day == that.day;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields as equals, in the same order, multiplying by 31 between steps, so
        // equal cells hash equally. Each boolean contributes 1231 or 1237, the values
        // Boolean.hashCode uses.
        int textHash = this.dateText.hashCode() * 31;
        int labelHash = mo1.l(this.lunarPhaseLabel, textHash, 31);
        int flagsHash = (((((((((mo1.l(this.lunarPhaseNumber, labelHash, 31) + this.dateColor) * 31 + this.lunarPhaseColor) * 31 + (this.isDateBold ? 1231 : 1237)) * 31 + (this.showDateIcon ? 1231 : 1237)) * 31
                + (this.showPatimokIcon ? 1231 : 1237)) * 31 + (this.showPatimokTh ? 1231 : 1237)) * 31 + (this.showDayOffIcon ? 1231 : 1237)) * 31 + (this.showNoteIcon ? 1231 : 1237))
                * 31 + (this.showSolviTraIcon ? 1231 : 1237)) * 31;
        return ((((this.bgType.hashCode() + flagsHash) * 31 + (this.isClickable ? 1231 : 1237)) * 31 + this.year) * 31 + this.month) * 31 + this.day;
    }

    @Override
    public final String toString() {
        // Writes every field as name=value in the same order as equals, for example
        // CellData(dateText=12, lunarPhaseLabel=, ...).
        StringBuilder sb = new StringBuilder("CellData(dateText=");
        sb.append(this.dateText);
        sb.append(", lunarPhaseLabel=");
        sb.append(this.lunarPhaseLabel);
        sb.append(", lunarPhaseNumber=");
        sb.append(this.lunarPhaseNumber);
        sb.append(", dateColor=");
        sb.append(this.dateColor);
        sb.append(", lunarPhaseColor=");
        sb.append(this.lunarPhaseColor);
        sb.append(", isDateBold=");
        sb.append(this.isDateBold);
        sb.append(", showDateIcon=");
        sb.append(this.showDateIcon);
        sb.append(", showPatimokIcon=");
        sb.append(this.showPatimokIcon);
        sb.append(", showPatimokTh=");
        sb.append(this.showPatimokTh);
        sb.append(", showDayOffIcon=");
        sb.append(this.showDayOffIcon);
        sb.append(", showNoteIcon=");
        sb.append(this.showNoteIcon);
        sb.append(", showSolviTraIcon=");
        sb.append(this.showSolviTraIcon);
        sb.append(", bgType=");
        sb.append(this.bgType);
        sb.append(", isClickable=");
        sb.append(this.isClickable);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", month=");
        sb.append(this.month);
        sb.append(", day=");
        sb.append(this.day);
        sb.append(")");
        return sb.toString();
    }
}
