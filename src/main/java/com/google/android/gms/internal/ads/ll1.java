/*
 * Keeps six shared ll1 instances, built when the class loads, each wrapping a different fk1 or ml1
 * in a kl1. One more is built in the static block but kept by no field.
 */
package com.google.android.gms.internal.ads;

public final class ll1 {
    public static final ll1 b = new ll1(new fk1(28));
    public static final ll1 c = new ll1(new ml1(2, (byte) 0));
    public static final ll1 d = new ll1(new ml1(4, (byte) 0));
    public static final ll1 e = new ll1(new ml1(3, (byte) 0));
    public static final ll1 f;
    public static final ll1 g;
    public final kl1 a;

    static {
        new ll1(new fk1(29));
        f = new ll1(new ml1(1, (byte) 0));
        g = new ll1(new ml1(0, (byte) 0));
    }

    public ll1(nl1 wrapped) {
        // Picks qe0 when jc1.a() is true; otherwise mg0 if java.vendor names the Android runtime,
        // and sg0 if not.
        this.a = !jc1.a()
                ? "The Android Project".equals(System.getProperty("java.vendor")) ? new mg0(21, wrapped) : new sg0(17, wrapped)
                : new qe0(25, wrapped);
    }
}
