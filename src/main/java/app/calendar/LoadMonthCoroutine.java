/*
 * A coroutine lambda that loads the CalendarModel of one year through
 * MonthPagerAdapter.getMonthPage. Both label values run the same code; the label is only carried
 * into each copy made by create. A coroutine run via invoke is first copied by create with the
 * caller's continuation. load() skips that step and calls invokeSuspend directly, so it returns
 * the model on the calling thread.
 */
package app.calendar;

import app.calendar.model.CalendarModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadMonthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the branch in invoke, create and invokeSuspend; the branches match, and create copies
     * the label into the new instance.
     */
    public final int label;
    public final MonthPagerAdapter owner;
    public final int year;

    public LoadMonthCoroutine(MonthPagerAdapter monthPagerAdapter, int i, Continuation continuation, int i4) {
        // Arity 2 matches the Function2 shape of a coroutine scope plus a continuation.
        super(2, continuation);
        this.label = i4;
        this.owner = monthPagerAdapter;
        this.year = i;
    }

    /** Runs the load at once, on the calling thread (PageBinder calls it on the IO dispatcher). */
    public LoadMonthCoroutine(MonthPagerAdapter monthPagerAdapter, int i, int label) {
        this(monthPagerAdapter, i, null, label);
    }

    /**
     * Passes Unit as the resume value, so throwOnFailure lets it through and the loaded model
     * comes back at once without suspending.
     */
    public final CalendarModel load() {
        return (CalendarModel) invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.label;
        CoroutineScope dayScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // A fresh instance is built around the supplied continuation before it runs, so
                // this instance is never resumed directly.
                return ((LoadMonthCoroutine) create(dayScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LoadMonthCoroutine) create(dayScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.label) {
            case 0:
                return new LoadMonthCoroutine(this.owner, this.year, continuation, 0);
            default:
                return new LoadMonthCoroutine(this.owner, this.year, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        int i4 = this.year;
        MonthPagerAdapter monthPagerAdapter = this.owner;
        switch (i) {
            case 0:
                // throwOnFailure rethrows if obj is a failed Result, so a failure passed in on
                // resume surfaces before any loading starts.
                ResultKt.throwOnFailure(obj);
                return MonthPagerAdapter.getMonthPage(monthPagerAdapter, i4);
            default:
                ResultKt.throwOnFailure(obj);
                return MonthPagerAdapter.getMonthPage(monthPagerAdapter, i4);
        }
    }
}
