/*
 * Holds the resume state of one suspend call: resuming stores the result, sets the sign bit of
 * label and calls the static a method of g_2 again, with this object as its continuation.
 */
package app.sync;

import ba.Continuation;

import da.ContinuationImpl;

public final class CallbackContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return g_2.a(null, null, this);
    }

    public CallbackContinuation(Continuation continuation) {
        super(continuation);
    }
}
