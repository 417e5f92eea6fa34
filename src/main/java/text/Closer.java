package text;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

/** String steps of the compiled code (checked resource strings and StringBuilder chains). */
public final class Closer {
    private Closer() {
    }

    /** Checks the string already read, then reads and checks the string with the given id. */
    public static String getStringChecked(String checked, String checkedText, Resources resources, int id, String text) {
        Intrinsics.checkNotNullExpressionValue(checked, checkedText);
        String string = resources.getString(id);
        Intrinsics.checkNotNullExpressionValue(string, text);
        return string;
    }

    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    public static String finish(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder.toString();
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
