package app.datastore;

import kotlin.jvm.internal.Intrinsics;

public final class FailedDataState extends IntroPageType {
    public final Throwable exception;

    public FailedDataState(Throwable finalException) {
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        // Rejects a null exception first, then passes Integer.MAX_VALUE, the largest int, to the
        // base.
        super(Integer.MAX_VALUE);
        this.exception = finalException;
    }
}
