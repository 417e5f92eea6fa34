/*
 * Holds extras in an insertion-ordered map and bases equality, hash code and text form on that map
 * alone, so two instances with equal entries compare equal and hash alike.
 */
package app.creation;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class CreationExtras {

    public final LinkedHashMap extras = new LinkedHashMap<>();

    @Override
    public final boolean equals(Object other) {
        if (other instanceof CreationExtras) {
            return Intrinsics.areEqual(this.extras, ((CreationExtras) other).extras);
        }

        return false;

    }


    @Override
    public final int hashCode() {
        return this.extras.hashCode();
    }


    @Override
    public final String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }

}
