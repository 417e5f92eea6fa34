package app.datastore;

import kotlin.jvm.internal.Intrinsics;

public final class FailedDataState extends IntroPageType {
    public final Throwable exception;

    public FailedDataState(Throwable finalException) {
        // Passes Integer.MAX_VALUE, the largest int, to the base, then rejects a null exception.
        super(Integer.MAX_VALUE);
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        this.exception = finalException;
    }
}
