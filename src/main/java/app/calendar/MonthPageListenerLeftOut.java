// LEFT OUT of the build: kind 1 of app.calendar.MonthPageListener is ViewPager2's internal
// PageTransformerAdapter (it fades the intro pages) that R8 merged into this class. Nothing in the
// app constructs it (its constructor takes ViewPager2's package-private LinearLayoutManagerImpl);
// the intro pager sets its transformer through ViewPager2.setPageTransformer. Kept verbatim.
package app.calendar;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.intro.FadePageTransformer;
import com.raldetec.holydays.IntroActivity;
import d2.q0_2;
import java.util.Locale;

final class MonthPageListenerLeftOut {
    /** The left-out part of app.calendar.MonthPageListener, verbatim. */
    static final class MonthPageListener {
    public final Object target;
    public Object delegate;
    public final int kind;

    /**
     * The kind 1 constructor leaves delegate null, and b() returns early until delegate is
     * assigned.
     */
    public MonthPageListener(x2.f_2 layoutManager) {
        this.kind = 1;
        this.target = layoutManager;
    }

    @Override // x2.g_2
    public void b(int i, float f2, int i4) {
        switch (this.kind) {
            case 1:
                q0_2 layoutManager = (LinearLayoutManager) this.target;
                if (((x2.h_2) this.delegate) == null) {
                    return;
                }
                // Each child's value is q0_2.H(child) minus i minus f2, and alpha is 1 - |value|
                // passed through nb.b_2.f with bounds 0 and 1. With value 1 and f2 0.25, the value
                // is 0.75 and alpha is 0.25.
                float f4 = -f2;
                for (int i5 = 0; i5 < layoutManager.v(); i5++) {
                    View u2 = layoutManager.u(i5);
                    // A null child throws rather than being skipped, so no page keeps a stale
                    // alpha.
                    if (u2 == null) {
                        Locale locale = Locale.US;
                        String message = "LayoutManager returned a null child at pos " + i5 + "/" + layoutManager.v()
                                + " while transforming pages";
                        throw new IllegalStateException(message);
                    }
                    float H = (q0_2.H(u2) - i) + f4;
                    ((FadePageTransformer) ((x2.h_2) this.delegate)).getClass();
                    int introIndex = IntroActivity.DEFAULT_INDEX;
                    u2.setAlpha(nb.b_2.f(1.0f - Math.abs(H), 0.0f, 1.0f));
                }
                return;
            default:
                return;
        }
    }
    }
}
