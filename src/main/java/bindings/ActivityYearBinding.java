/*
 * Holds the year screen's views in final fields, already found by the caller. The constructor only
 * stores them and does no lookup, so the caller decides where each one comes from. getRoot returns
 * root to code that works through the ViewBinding interface.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** View binding of layout calendar_year (YearActivity). */
public final class ActivityYearBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clRootView;
    public final ConstraintLayout clNext;
    public final ConstraintLayout clPrev;
    public final ImageView ivNext;
    public final ImageView ivPrev;
    public final TextView tvTitle;
    public final ViewPager2 pager;

    /**
     * Values are stored as given. Nothing here checks for null or that the views belong to root.
     */
    public ActivityYearBinding(ConstraintLayout root, ConstraintLayout clRootView, ConstraintLayout clNext,
            ConstraintLayout clPrev, ImageView ivNext, ImageView ivPrev, TextView tvTitle, ViewPager2 pager) {
        this.root = root;
        this.clRootView = clRootView;
        this.clNext = clNext;
        this.clPrev = clPrev;
        this.ivNext = ivNext;
        this.ivPrev = ivPrev;
        this.tvTitle = tvTitle;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
