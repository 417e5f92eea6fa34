package app.notes;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Added to the day sheet while the note editor is open over it (kind 0, the only kind): a sheet
 * hidden meanwhile takes the editor with it, so the back stack and the sheet stay in step.
 */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final NoteSheetController controller;

    public SheetCallback(int kind, NoteSheetController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN && controller.isOpen) {
            controller.activity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // The sheet is not draggable while the editor is open; nothing follows its slide.
    }
}
