/*
 * Holds the resume state of the k method of a t_2 receiver. Resuming records the result, sets the
 * sign bit of label and calls k on the same receiver with a null first argument and this
 * continuation.
 */
package app.sync;

import app.datastore.t_2;

import ba.Continuation;

import da.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public final t_2 receiver;

    public int label;

    public Object result;

    public DelegatingContinuation(t_2 receiver, Continuation continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.k(null, this);
    }
}
