/*
 * Wraps one small UI action in a Runnable, with both operands passed as untyped objects. The
 * branches refresh the month widget by broadcast, scroll either a text field's caret line or a
 * note anchor into view, restore a RecyclerView layout state, or attach the year pager adapter.
 * Each run executes exactly one branch and keeps no state between runs.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.Layout;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import bindings.ActivityYearBinding;
import kotlin.jvm.internal.Intrinsics;
import app.backup.BaseActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.yearcalendar.YearPagerAdapter;

import com.raldetec.holydays.MonthWidgetProvider;
import com.raldetec.holydays.pageMonth.MonthActivity;
import com.raldetec.holydays.pageYear.YearActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Map;


/**
 * Runs one of the actions picked by kind (0 widget refresh, 17/18 scrolls, 19 list state, default Year pager;
 * the library kinds 1-16 are in TaskRunnableLeftOut). The target and argument types depend on
 * kind, so a mismatched pair fails with ClassCastException only when run() executes.
 */
public final class TaskRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (BaseActivity) this.target;
                // The explicit intent goes to MonthWidgetProvider with the standard widget update
                // action and carries argument as the appWidgetIds extra.
                context.sendBroadcast(new Intent(context, (Class<?>) MonthWidgetProvider.class).setAction("android.appwidget.action.APPWIDGET_UPDATE").putExtra("appWidgetIds", (int[]) this.argument));
                return;
            case 17:
                TextInputEditText editText = (TextInputEditText) this.target;
                NestedScrollView scrollView = (NestedScrollView) this.argument;
                Layout layout = editText.getLayout();
                // getLayout returns null until the field has been laid out, and in that case
                // nothing is scrolled.
                if (layout != null) {
                    int selectionStart = editText.getSelectionStart();
                    // getSelectionStart returns -1 when there is no selection, so clamping it to 0
                    // targets the first line.
                    if (selectionStart < 0) {
                        selectionStart = 0;
                    }
                    int lineForOffset = layout.getLineForOffset(selectionStart);
                    Rect rect = new Rect();
                    rect.left = 0;
                    rect.right = editText.getWidth();
                    // Example: a field top of 200, a caret line bottom of 96 and a line height of
                    // 48 give a full-width rectangle from 296 to 344, one line just below the
                    // caret line. Passing true asks for an immediate jump rather than an
                    // animation.
                    int lineBottom = editText.getTop() + layout.getLineBottom(lineForOffset);
                    rect.top = lineBottom;
                    rect.bottom = editText.getLineHeight() + lineBottom;
                    scrollView.requestChildRectangleOnScreen(editText, rect, true);
                    return;
                }
                return;
            case 18:
                MonthActivity monthActivity = (MonthActivity) this.target;
                View anchor = (View) this.argument;
                NestedScrollView nestedScrollView = monthActivity.noteSheetScroll;
                if (nestedScrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteSheetScroll");
                    throw null;
                }
                // Example: an anchor top of 900 with a scrollY of 300 gives a smooth scroll of
                // 600, which brings scrollY to 900; any horizontal offset is scrolled back to 0.
                int top = anchor.getTop();
                int scrollX = 0 - nestedScrollView.getScrollX();
                int scrollY = top - nestedScrollView.getScrollY();
                nestedScrollView.smoothScrollBy(scrollX, scrollY);
                return;
            case 19:
                ((RecyclerView.LayoutManager) this.target).onRestoreInstanceState((Parcelable) this.argument);
                return;
            default:
                YearActivity yearActivity = (YearActivity) this.target;
                Map eventsMap = (Map) this.argument;
                ActivityYearBinding activityYearBinding = yearActivity.binding;
                if (activityYearBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewPager2 viewPager = (ViewPager2) activityYearBinding.pager;
                // The pager is cached on the activity before use. Orientation 0 is ViewPager2's
                // horizontal mode, and an offscreen limit of 1 keeps one neighbouring page created
                // on each side.
                yearActivity.viewPager = viewPager;
                viewPager.setAdapter(new YearPagerAdapter(yearActivity, yearActivity.years, eventsMap));
                ViewPager2 viewPager2 = yearActivity.viewPager;
                Intrinsics.checkNotNull(viewPager2);
                viewPager2.setOrientation(0);
                ViewPager2 viewPager3 = yearActivity.viewPager;
                Intrinsics.checkNotNull(viewPager3);
                viewPager3.setOffscreenPageLimit(1);
                return;
        }
    }
}
