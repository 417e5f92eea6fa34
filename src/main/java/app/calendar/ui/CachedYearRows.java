/*
 * Pairs a row list with a long version number as a value object. Two instances are equal only when
 * the versions match and the row lists compare equal, and hashCode mixes both fields.
 */
package app.calendar.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CachedYearRows {
    public final long filterVersion;
    public final List rows;

    public CachedYearRows(long filterVersion, List rows) {
        // The row list must not be null; construction fails at once otherwise.
        Intrinsics.checkNotNullParameter(rows, "rows");
        this.filterVersion = filterVersion;
        this.rows = rows;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CachedYearRows)) {
            return false;
        }
        CachedYearRows that = (CachedYearRows) other;
        if (this.filterVersion != that.filterVersion) {
            return false;
        }
        return Intrinsics.areEqual(this.rows, that.rows);
    }

    @Override
    public int hashCode() {
        // The 64-bit version is folded to an int by XORing its high and low halves, then scaled by
        // 31 and added to the list hash; e.g. version 1L<<32 folds to 1 and adds 31.
        return this.rows.hashCode() + (((int) (this.filterVersion ^ (this.filterVersion >>> 32))) * 31);
    }

    @Override
    public String toString() {
        return "CachedYearRows(filterVersion=" + this.filterVersion + ", rows=" + this.rows + ")";
    }
}
