/*
 * Drives the bottom sheet that hosts the note editor. showSheet locks the sheet open, registers
 * one SheetCallback and puts a new NoteFragment, built from date and note arguments, into
 * noteFragmentContainer on the back stack. hideSheetAndContainer and resetSheet undo those
 * behaviour changes, and only the first also hides the container. addListeners wires the closing
 * path: a SheetCloseHandler calls hideSheetAndContainer when the back stack empties while isOpen
 * is set. It also forwards note_updated result Bundles to the supplied function.
 */
package app.notes;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.backup.BaseActivity;
import com.raldetec.holydays.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NoteSheetController {

    public final BaseActivity activity;
    public final FrameLayout noteSheet;
    public final BottomSheetBehavior noteSheetBehavior;
    public final View noteSheetScrim;
    public final boolean hideable;
    /**
     * The sheet's top, captured when fitToContents is off and used as the expanded offset; cleared
     * on hide and on reset.
     */
    public Integer savedTop;
    /**
     * Set by showSheet at most once per open; null means no callback is attached.
     */
    public SheetCallback sheetCallback;
    /**
     * Read by SheetCloseHandler: an empty back stack hides the sheet only while this is true.
     */
    public boolean isOpen;
    public boolean isDirty;

    public NoteSheetController(BaseActivity activity, FrameLayout noteSheet, BottomSheetBehavior noteSheetBehavior, View noteSheetScrim, boolean hideable) {
        Intrinsics.checkNotNullParameter(noteSheet, "noteSheet");
        Intrinsics.checkNotNullParameter(noteSheetBehavior, "noteSheetBehavior");
        Intrinsics.checkNotNullParameter(noteSheetScrim, "noteSheetScrim");
        this.activity = activity;
        this.noteSheet = noteSheet;
        this.noteSheetBehavior = noteSheetBehavior;
        this.noteSheetScrim = noteSheetScrim;
        this.hideable = hideable;
    }

    public final void showSheet(int year, int month, int day, int position, Integer noteId, String titleDateText, boolean openFromMonthList, boolean openFromMonthGrid) {
        BottomSheetBehavior bottomSheetBehavior = this.noteSheetBehavior;
        boolean previousFlag = bottomSheetBehavior.isDraggable();
        this.isOpen = true;
        // skipCollapsed and draggable are changed only while the sheet is open. hideSheetAndContainer
        // and resetSheet restore them, with skipCollapsed going back to this.hideable.
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setDraggable(false);
        if (!bottomSheetBehavior.isFitToContents()) {
            // Pins the expanded offset to where the sheet currently sits.
            Integer top = Integer.valueOf(this.noteSheet.getTop());
            this.savedTop = top;
            bottomSheetBehavior.setExpandedOffset(top.intValue());
        }
        // The guard stops repeated showSheet calls from stacking callbacks on the behaviour.
        if (this.sheetCallback == null) {
            SheetCallback callback = new SheetCallback(0, this);
            this.sheetCallback = callback;
            bottomSheetBehavior.addBottomSheetCallback(callback);
        }
        Fragment noteFragment = new NoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        bundle.putInt("position", position);
        // note_id is left out of the arguments when noteId is null.
        if (noteId != null) {
            bundle.putInt("note_id", noteId.intValue());
        }
        // Null or empty title text is left out of the arguments.
        if (titleDateText != null && titleDateText.length() != 0) {
            bundle.putString("title_date_text", titleDateText);
        }
        bundle.putBoolean("open_from_month_list", openFromMonthList);
        bundle.putBoolean("open_from_month_grid", openFromMonthGrid);
        noteFragment.setArguments(bundle);
        BaseActivity hostActivity = this.activity;
        // If no view with this id is found, the visibility steps are skipped, but the transaction
        // below still targets the id.
        View container = hostActivity.findViewById(R.id.noteFragmentContainer);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        if (container != null) {
            container.bringToFront();
        }
        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All four animation resources are 0, so the fragment is swapped without animation.
        transaction.setCustomAnimations(0, 0, 0, 0);
        transaction.replace(R.id.noteFragmentContainer, noteFragment);
        // The back-stack entry lets SheetCloseHandler see the count drop to 0 once the editor is
        // popped.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void hideSheetAndContainer() {
        this.isOpen = false;
        View container = this.activity.findViewById(R.id.noteFragmentContainer);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        // Removes any touch listener attached to the sheet.
        this.noteSheet.setOnTouchListener(null);
        this.savedTop = null;
        BottomSheetBehavior bottomSheetBehavior = this.noteSheetBehavior;
        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setSkipCollapsed(this.hideable);
        SheetCallback callback = this.sheetCallback;
        if (callback != null) {
            bottomSheetBehavior.removeBottomSheetCallback(callback);
        }
        this.sheetCallback = null;
        // State 3 is STATE_EXPANDED; the state is set again only when the sheet is already
        // expanded.
        if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(3);
        }
    }

    /**
     * Same restore as hideSheetAndContainer, except that the fragment container keeps its
     * visibility.
     */
    public final void resetSheet() {
        BottomSheetBehavior bottomSheetBehavior = this.noteSheetBehavior;
        boolean previousFlag = bottomSheetBehavior.isDraggable();
        this.isOpen = false;
        this.noteSheet.setOnTouchListener(null);
        this.savedTop = null;
        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setSkipCollapsed(this.hideable);
        SheetCallback callback = this.sheetCallback;
        if (callback != null) {
            bottomSheetBehavior.removeBottomSheetCallback(callback);
        }
        this.sheetCallback = null;
        if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(3);
        }
    }

    /**
     * activityViewModel receives the "note_updated" result Bundle; settingItemIcon runs when the
     * editor has left the back stack.
     */
    public final void addListeners(Function1 activityViewModel, Function0 settingItemIcon) {
        BaseActivity baseActivity = this.activity;
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        SheetCloseHandler sheetCloseHandler = new SheetCloseHandler(this, settingItemIcon);
        fragmentManager.addOnBackStackChangedListener(sheetCloseHandler);
        // The request key is dropped; only the result Bundle is passed on.
        FragmentResultListener resultCallback = (requestKey, result) -> activityViewModel.invoke(result);
        // Once the lifecycle is destroyed, no result listener is registered. The close handler
        // added above stays registered.
        // Listen for "note_updated" results while the activity's lifecycle is alive
        // Only one listener is kept for "note_updated". A replaced entry is detached from its
        // lifecycle so it no longer fires.
        fragmentManager.setFragmentResultListener("note_updated", baseActivity, resultCallback);
    }
}
