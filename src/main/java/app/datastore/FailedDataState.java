package app.datastore;

public final class FailedDataState extends IntroPageType {
    public final Throwable exception;

    public FailedDataState(Throwable finalException) {
        ma.h_2.e(finalException, "finalException");
        // Rejects a null exception first, then passes Integer.MAX_VALUE, the largest int, to the
        // base.
        super(Integer.MAX_VALUE);
        this.exception = finalException;
    }
}
