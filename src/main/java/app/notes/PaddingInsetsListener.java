package app.notes;

import android.view.View;

import app.ui.view.p1;
import app.ui.view.s1_2;

/**
 * Adds the system bottom inset to the scroll view's padding so the end of the note can still be
 * scrolled into view.
 */
public final class PaddingInsetsListener implements t0.n_2 {
    public final NoteFragment fragment;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public PaddingInsetsListener(NoteFragment fragment, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.fragment = fragment;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final s1_2 j(View view, s1_2 insets) {
        ma.h_2.e(view, "<unused var>");
        p1 impl = insets.a;
        // Takes the larger of the two bottom insets so they are not added together when both
        // apply.
        int bottomInset = Math.max(impl.f(8).d, impl.f(519).d);
        NoteFragment noteFragment = fragment;
        View scrollView = noteFragment.scrollView;
        if (scrollView == null) {
            ma.h_2.h("scrollView");
            throw null;
        }
        // Always starts from the padding stored at construction, so repeated inset dispatches
        // never pile up.
        scrollView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + bottomInset);
        noteFragment.onContentChanged();
        return insets;
    }
}
