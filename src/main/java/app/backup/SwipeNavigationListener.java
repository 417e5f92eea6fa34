/*
 * Touch filter on the intro ViewPager2's RecyclerView that decides, per drag, whether to take the
 * gesture away from paging. It records the down position, and on each move weighs the drag against
 * touchSlop, the activity's pages and its permissionState. Returning true routes the rest of the
 * gesture to onTouchEvent, which does nothing, so that swipe does not turn the page.
 */
package app.backup;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.IntroActivity;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeNavigationListener implements RecyclerView.OnItemTouchListener {
    public final IntroActivity activity;
    public float startX;
    public float startY;
    public final int touchSlop;
    public final ViewPager2 viewPager;

    public SwipeNavigationListener(ViewPager2 viewPager2, IntroActivity introActivity, int touchSlop) {
        this.viewPager = viewPager2;
        this.activity = introActivity;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        int actionMasked = motionEvent.getActionMasked();
        // Action 0 is ACTION_DOWN, which stores the start point below; 2 is ACTION_MOVE; any other
        // action is let through.
        if (actionMasked != 0) {
            if (actionMasked != 2) {
                return false;
            }
            float dx = motionEvent.getX() - this.startX;
            float dy = motionEvent.getY() - this.startY;
            // Only mostly horizontal drags are considered.
            if (!(Math.abs(dx) > Math.abs(dy))) {
                return false;
            }
            // This is the next page's index, and the bounds check keeps the lookup valid on the
            // last page. Negative dx means the finger moved left: with touchSlop 16, a drag from x
            // 300 to x 280 gives dx -20, which is below -16.
            int currentItem = this.viewPager.getCurrentItem() + 1;
            int i = this.touchSlop;
            IntroActivity introActivity = this.activity;
            // A forward swipe onto the finish page is always taken.
            if (currentItem >= 0 && currentItem < introActivity.pages.size() && introActivity.pages.get(currentItem) == SettingItemType.FINISH && dx < -i) {
                return true;
            }
            NavigationPolicy swipeMode = introActivity.permissionState;
            if (swipeMode == NavigationPolicy.NONE) {
                return false;
            }
            int ordinal = swipeMode.ordinal();
            // NONE and the constant at ordinal 0 never intercept. Ordinal 1 blocks only forward
            // drags past the slop, and ordinal 2 blocks drags past the slop in either direction.
            if (ordinal == 0) {
                return false;
            }
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                if (!(Math.abs(dx) > i)) {
                    return false;
                }
            } else if (!(dx < -i)) {
                return false;
            }
            return true;
        }
        this.startX = motionEvent.getX();
        this.startY = motionEvent.getY();
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
    }

    /** Required by the interface; each drag is judged from its own down event, so there is nothing to keep. */
    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
