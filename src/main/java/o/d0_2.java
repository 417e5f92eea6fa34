package o;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

/** String helpers that the compiled code calls in one step. */
public final class d0_2 {
    private d0_2() {
    }

    /** Checks value (a just-read string) against null, then returns res.getString(id), checked too. */
    public static String h(String value, String message, Resources res, int id, String message2) {
        Intrinsics.checkNotNullExpressionValue(value, message);
        String text = res.getString(id);
        Intrinsics.checkNotNullExpressionValue(text, message2);
        return text;
    }

    /** a + b + c + d + e in a StringBuilder, for the caller to go on appending. */
    public static StringBuilder m(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }
}
