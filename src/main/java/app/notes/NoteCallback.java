package app.notes;

import android.view.MotionEvent;
import android.view.View;

/** Swallows every touch on the note form while its success preview is showing. */
public final class NoteCallback implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
