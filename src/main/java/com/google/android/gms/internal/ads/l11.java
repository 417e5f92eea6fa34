/*
 * Turns a stored zy0 into the result of b. Both switch branches ignore the input: kind 0 casts it
 * to Void and any other kind casts it to List. Each branch then passes c to the owner's b.a,
 * reports the g91 to owner.i.e under code 15303, and returns it.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

public final class l11 implements d81 {
    public final int a;
    public final m11 b;
    public final zy0 c;

    public l11(m11 owner, zy0 source, int kind) {
        this.a = kind;
        this.b = owner;
        this.c = source;
    }

    @Override
    public final v7.b_2 b(Object obj) {
        switch (this.a) {
            case 0:
                Void unused = (Void) obj;
                m11 owner = this.b;
                g91 result = owner.b.a(this.c);
                owner.i.e(15303, result);
                return result;
            default:
                List list = (List) obj;
                m11 listOwner = this.b;
                g91 listResult = listOwner.b.a(this.c);
                listOwner.i.e(15303, listResult);
                return listResult;
        }
    }
}
