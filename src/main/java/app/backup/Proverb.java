/*
 * Immutable value type holding a proverb's six non-null strings. Equality, hashing and the text
 * form are all built from the six fields in declaration order.
 */
package app.backup;

import com.google.android.gms.internal.ads.mo1;

import kotlin.jvm.internal.Intrinsics;

/** A proverb with Pali text, translations, and descriptions. */
public final class Proverb {

    public final String paliTh, paliEn;
    public final String th, thDesc, en, enDesc;

    public Proverb(final String paliTh, final String paliEn,
                   final String th, final String thDesc,
                   final String en, final String enDesc) {
        // Each check throws if its argument is null, so every field is non-null once the object
        // exists.
        Intrinsics.checkNotNullParameter(paliTh, "paliTh");
        Intrinsics.checkNotNullParameter(paliEn, "paliEn");
        Intrinsics.checkNotNullParameter(th, "th");
        Intrinsics.checkNotNullParameter(thDesc, "thDesc");
        Intrinsics.checkNotNullParameter(en, "en");
        Intrinsics.checkNotNullParameter(enDesc, "enDesc");
        this.paliTh = paliTh;
        this.paliEn = paliEn;
        this.th = th;
        this.thDesc = thDesc;
        this.en = en;
        this.enDesc = enDesc;
    }

    @Override
    public final boolean equals(final Object other) {
        // The check short-circuits on identity, then checks the type, then compares field by field
        // and stops at the first difference.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Proverb)) {
            return false;
        }
        final Proverb proverb = (Proverb) other;
        if (!Intrinsics.areEqual(paliTh, proverb.paliTh)) {
            return false;
        }
        if (!Intrinsics.areEqual(paliEn, proverb.paliEn)) {
            return false;
        }
        if (!Intrinsics.areEqual(th, proverb.th)) {
            return false;
        }
        if (!Intrinsics.areEqual(thDesc, proverb.thDesc)) {
            return false;
        }
        if (!Intrinsics.areEqual(en, proverb.en)) {
            return false;
        }
        if (!Intrinsics.areEqual(enDesc, proverb.enDesc)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded with paliTh's hash times 31. Each later field is folded in through
        // the helper with 31, and enDesc's hash is added last.
        return enDesc.hashCode()
                + mo1.l(en, mo1.l(thDesc, mo1.l(th, mo1.l(paliEn, paliTh.hashCode() * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The output looks like Proverb(paliTh=a, paliEn=b, th=c, thDesc=d, en=e, enDesc=f).
        final StringBuilder stringBuilder = new StringBuilder("Proverb(paliTh=");
        stringBuilder.append(paliTh);
        stringBuilder.append(", paliEn=");
        stringBuilder.append(paliEn);
        stringBuilder.append(", th=");
        stringBuilder.append(th);
        stringBuilder.append(", thDesc=");
        stringBuilder.append(thDesc);
        stringBuilder.append(", en=");
        stringBuilder.append(en);
        stringBuilder.append(", enDesc=");
        stringBuilder.append(enDesc);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
