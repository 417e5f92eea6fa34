package app.focus;

import android.graphics.Rect;
import android.view.View;

import app.forms.ContinueFormViews;
import app.notes.NoteFragment;

/** Kind 2: the note field of NoteFragment; kind 3: a field of the contact form. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (kind == 2) {
            ((NoteFragment) target).scrollToEditText();
        } else {
            // Brings the focused field of the form into view above the keyboard.
            ContinueFormViews form = (ContinueFormViews) target;
            form.root.post(() -> view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight())));
        }
    }
}
