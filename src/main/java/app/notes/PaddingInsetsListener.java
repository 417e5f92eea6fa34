/*
 * Keeps the note editor's scroll view clear of the keyboard and system bars. On each insets pass
 * it adds the larger of the IME and system-bar bottom insets to the base padding stored at
 * construction, then scrolls back to the edit text.
 */
package app.notes;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import kotlin.jvm.internal.Intrinsics;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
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
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        // The larger of the two insets is used, not their sum. For example, IME 800 with bars 48
        // gives 800, and a closed keyboard (0) with bars 48 gives 48.
        int bottomInset = Math.max(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        NoteFragment noteFragment = fragment;
        View scrollView = noteFragment.scrollView;
        if (scrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }
        // Padding is rebuilt from the stored base each time, so repeated passes do not add up.
        scrollView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + bottomInset);
        noteFragment.scrollToEditText();
        // The insets are returned unchanged, so child views still receive them.
        return insets;
    }
}
