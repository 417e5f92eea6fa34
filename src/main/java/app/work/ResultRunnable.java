package app.work;

import callbacks.SettingItemIcon;
import outcome.OutcomeCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link Runnable} that, unless cancelled, evaluates a supplier and hands
 * the value (or the thrown {@link Throwable}) to a callback. Both kinds do
 * the same.
 */
public final class ResultRunnable implements Runnable {

    public final int kind;
    public final AtomicBoolean cancelled;
    public final OutcomeCallback callback;
    public final SettingItemIcon supplier;

    public ResultRunnable(AtomicBoolean cancelled, OutcomeCallback callback, SettingItemIcon supplier, int kind) {
        this.kind = kind;
        this.cancelled = cancelled;
        this.callback = callback;
        this.supplier = supplier;
    }

    @Override public final void run() {
        OutcomeCallback cb = callback;
        SettingItemIcon sup = supplier;
        // Cancellation is checked once, before the supplier runs. Setting the flag later does not
        // stop a call in progress, and a throw from onResult is also passed to onError.
        if (!cancelled.get()) {
            try {
                cb.onResult(sup.invoke());
            } catch (Throwable t) {
                cb.onError(t);
            }
        }
    }
}
