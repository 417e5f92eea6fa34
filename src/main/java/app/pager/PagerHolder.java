package app.pager;

import android.view.View;

/** The bound views of the setting layout: root, its ConstraintLayout, the tab bar holder and the list. */
public final class PagerHolder {
    public final View root;
    public final View clRootView;
    public final Object tabs;
    public final View recyclerView;
    public final int kind;

    public PagerHolder(View root, View clRootView, Object tabs, View recyclerView, int kind) {
        this.root = root;
        this.clRootView = clRootView;
        this.tabs = tabs;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }
}
