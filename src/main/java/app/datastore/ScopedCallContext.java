/*
 * Bundles a block, a deferred value, a state and the caller's context in final fields; only
 * callerContext is checked for null, and block must be a da.h_2 or the cast throws
 * ClassCastException.
 */
package app.datastore;

import kotlin.jvm.internal.Intrinsics;

public final class ScopedCallContext {
    public final da.h_2 continuation;
    public final va.m_2 scope;
    public final IntroPageType state;
    public final ba.h_2 callerContext;

    public ScopedCallContext(la.p_2 block, va.m_2 deferred, IntroPageType state, ba.h_2 callerContext) {
        Intrinsics.checkNotNullParameter(callerContext, "callerContext");
        this.continuation = (da.h_2) block;
        this.scope = deferred;
        this.state = state;
        this.callerContext = callerContext;
    }
}
