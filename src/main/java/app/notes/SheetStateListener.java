package app.notes;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.raldetec.holydays.pageMonth.MonthActivity;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;

/**
 * The day sheet's callback: kind 1 for SolviTraActivity, 2 for MonthActivity. A hidden sheet is
 * closed the activity's way, and the scrim fades with the sheet while it slides below its peek.
 */
public final class SheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final Activity activity;

    public SheetStateListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState != BottomSheetBehavior.STATE_HIDDEN) {
            return;
        }
        if (kind == 1) {
            ((SolviTraActivity) activity).hideNoteSheet();
        } else {
            ((MonthActivity) activity).hideNoteSheet();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        View scrim = kind == 1 ? ((SolviTraActivity) activity).getNoteSheetScrim() : ((MonthActivity) activity).getNoteSheetScrim();
        // Offsets run from -1 (hidden) to 0 (peek) to 1 (expanded).
        scrim.setAlpha(Math.max(0f, Math.min(0.99f, 1f + slideOffset)));
    }
}
