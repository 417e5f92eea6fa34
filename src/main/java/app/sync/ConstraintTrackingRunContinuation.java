/*
 * Holds the resume state of ConstraintTrackingWorker.c for one worker. savedValue carries a value
 * across a suspension, and resuming stores the result, sets the sign bit of label and calls c
 * again with the same worker and this continuation.
 */
package app.sync;

import app.work.a0_2;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import da.ContinuationImpl;

public final class ConstraintTrackingRunContinuation extends ContinuationImpl {
    public a0_2 savedValue;

    public final ConstraintTrackingWorker worker;

    public int label;

    public Object result;

    public ConstraintTrackingRunContinuation(ConstraintTrackingWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.c(this.worker, this);
    }
}
