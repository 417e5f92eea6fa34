/*
 * A CancellationException that carries an int stop reason supplied by the code that throws it.
 */
package app.sync;

import java.util.concurrent.CancellationException;

public final class WorkStopException extends CancellationException {
    public final int stopReason;

    public WorkStopException(int stopReason) {
        this.stopReason = stopReason;
    }
}
