package app.actions;

import app.calendar.ui.SolviTraAdapter;
import app.notes.SheetLayoutListener;

import com.raldetec.holydays.db.EntNote;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tap on a note card of the important-days list (kind 4): opens that note in the editor through
 * the list's listener (SolviTraActivity.onNoteClick).
 */
public final class NoteActionCallback implements Function0<Unit> {
    public final int kind;
    public final EntNote note;
    public final SolviTraAdapter adapter;

    public NoteActionCallback(int kind, EntNote note, SolviTraAdapter adapter) {
        this.kind = kind;
        this.note = note;
        this.adapter = adapter;
    }

    @Override
    public Unit invoke() {
        SheetLayoutListener listener = adapter.listener;
        Integer id = note.getId();
        if (listener != null && id != null) {
            listener.onNoteClick(note.getCreateYear(), note.getCreateMonth(), note.getCreateDay(), id);
        }
        return Unit.INSTANCE;
    }
}
