package app.notes;

/**
 * Holds the sheet controller together with the onHidden callback. addListeners registers it with
 * the fragment manager.
 */
public final class SheetCloseHandler {
    public final NoteSheetController sheet;
    public final la.a_2 onHidden;

    public SheetCloseHandler(NoteSheetController noteSheetController, la.a_2 onHidden) {
        this.sheet = noteSheetController;
        this.onHidden = onHidden;
    }
}
