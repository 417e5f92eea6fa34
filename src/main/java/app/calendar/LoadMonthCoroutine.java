package app.calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Labels 0 and 1 run identical code, so both compute getMonthPage for the stored year.
 */
public final class LoadMonthCoroutine extends da.h_2 implements Function2 {
    public final int label;
    public final MonthPagerAdapter owner;
    public final int year;

    public LoadMonthCoroutine(MonthPagerAdapter monthPagerAdapter, int i, ba.c_2 continuation, int i4) {
        super(2, continuation);
        this.label = i4;
        this.owner = monthPagerAdapter;
        this.year = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.label;
        va.u_2 dayScope = (va.u_2) obj;
        ba.c_2 continuation = (ba.c_2) obj2;
        switch (i) {
            case 0:
                return ((LoadMonthCoroutine) l(continuation, dayScope)).o(Unit.INSTANCE);
            default:
                return ((LoadMonthCoroutine) l(continuation, dayScope)).o(Unit.INSTANCE);
        }
    }

    @Override
    public final ba.c_2 l(ba.c_2 continuation, Object obj) {
        switch (this.label) {
            case 0:
                return new LoadMonthCoroutine(this.owner, this.year, continuation, 0);
            default:
                return new LoadMonthCoroutine(this.owner, this.year, continuation, 1);
        }
    }

    @Override
    public final Object o(Object obj) {
        int i = this.label;
        int i4 = this.year;
        MonthPagerAdapter monthPagerAdapter = this.owner;
        switch (i) {
            case 0:
                w7.b_2.x(obj);
                // The page built for year is the coroutine's result.
                return MonthPagerAdapter.getMonthPage(monthPagerAdapter, i4);
            default:
                w7.b_2.x(obj);
                return MonthPagerAdapter.getMonthPage(monthPagerAdapter, i4);
        }
    }
}
