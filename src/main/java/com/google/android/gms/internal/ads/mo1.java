package com.google.android.gms.internal.ads;

/** Small string helpers the compiled code shares: hash steps of value classes and concatenation. */
public final class mo1 {
    private mo1() {
    }

    /** One step of a value class's hash: (hash + value.hashCode()) * factor. */
    public static int l(String value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    public static String q(String first, String second, String third) {
        return first + second + third;
    }

    public static String s(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
