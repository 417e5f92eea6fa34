package app.work;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A flag-setting {@link Runnable}: it stores {@code true} into an
 * AtomicBoolean. Both kinds do the same.
 */
public final class FlagRunnable implements Runnable {

    public final int kind;
    public final AtomicBoolean flag;

    public FlagRunnable(AtomicBoolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * Every run stores true, so repeated runs leave the flag true. kind never changes the effect.
     */
    @Override public final void run() {
        switch (kind) {
            case 0:  flag.set(true); break;
            default: flag.set(true); break;
        }
    }
}
