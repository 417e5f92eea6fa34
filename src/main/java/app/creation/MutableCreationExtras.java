package app.creation;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import app.creation.a_2;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");

        LinkedHashMap initialMap = initialExtras.extras;
        Intrinsics.checkNotNullParameter(initialMap, "initialExtras");
        // Entries are copied into this instance's own map, so later puts here leave the map of
        // initialExtras unchanged.
        this.extras.putAll(initialMap);
    }

    // The argument is not used; the extras start as a copy of the shared default instance.
    public MutableCreationExtras(int unused) {
        this(a_2.b);
    }
}
