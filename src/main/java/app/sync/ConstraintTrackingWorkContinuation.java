/*
 * Holds the resume state of ConstraintTrackingWorker.b for one worker. Resuming stores the result,
 * sets the sign bit of label and calls b again with the same worker, null for its other three
 * arguments and this continuation.
 */
package app.sync;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import da.ContinuationImpl;

public final class ConstraintTrackingWorkContinuation extends ContinuationImpl {
    public final ConstraintTrackingWorker worker;

    public int label;

    public Object result;

    public ConstraintTrackingWorkContinuation(ConstraintTrackingWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.b(this.worker, null, null, null, this);
    }
}
