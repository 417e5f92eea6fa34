package app.notes;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.FragmentManager;

/**
 * Holds the sheet controller together with the onHidden callback. addListeners registers it with
 * the fragment manager: when the note editor has left the back stack, the sheet's behaviour is
 * restored and onHidden runs.
 */
public final class SheetCloseHandler implements FragmentManager.OnBackStackChangedListener {
    public final NoteSheetController sheet;
    public final Function0 onHidden;

    public SheetCloseHandler(NoteSheetController noteSheetController, Function0 onHidden) {
        this.sheet = noteSheetController;
        this.onHidden = onHidden;
    }

    @Override
    public void onBackStackChanged() {
        if (sheet.isOpen && sheet.activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            sheet.hideSheetAndContainer();
            onHidden.invoke();
        }
    }
}
