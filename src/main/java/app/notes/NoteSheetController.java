package app.notes;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.backup.BaseActivity;
import app.common.ResultCallback;
import com.raldetec.holydays.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import i.h_2;
import j$.util.Objects;

import java.util.ArrayList;

import k1.e0_2;
import k1.h0_2;
import k1.k0_2;
import k1.s_2;

/**
 * Shows NoteFragment in a bottom sheet and puts the sheet's behaviour back when it closes.
 */
public final class NoteSheetController {

    public final BaseActivity activity;
    public final FrameLayout noteSheet;
    public final BottomSheetBehavior noteSheetBehavior;
    public final View noteSheetScrim;
    public final boolean hideable;
    public Integer savedTop;
    public SheetCallback sheetCallback;
    public boolean isOpen;
    public boolean isDirty;

    public NoteSheetController(BaseActivity activity, FrameLayout noteSheet, BottomSheetBehavior noteSheetBehavior, View noteSheetScrim, boolean hideable) {
        ma.h_2.e(noteSheet, "noteSheet");
        ma.h_2.e(noteSheetBehavior, "noteSheetBehavior");
        ma.h_2.e(noteSheetScrim, "noteSheetScrim");
        this.activity = activity;
        this.noteSheet = noteSheet;
        this.noteSheetBehavior = noteSheetBehavior;
        this.noteSheetScrim = noteSheetScrim;
        this.hideable = hideable;
    }

    public final void showSheet(int year, int month, int day, int position, Integer noteId, String titleDateText, boolean openFromMonthList, boolean openFromMonthGrid) {
        BottomSheetBehavior bottomSheetBehavior = this.noteSheetBehavior;
        boolean previousFlag = bottomSheetBehavior.K;
        this.isOpen = true;
        // J and K are changed only while the sheet is open. hideSheetAndContainer and resetSheet
        // restore them, with J going back to hideable.
        bottomSheetBehavior.J = true;
        bottomSheetBehavior.K = false;
        // savedTop holds the sheet's top from when it opened, and both close paths clear it.
        if (!bottomSheetBehavior.b) {
            Integer top = Integer.valueOf(this.noteSheet.getTop());
            this.savedTop = top;
            bottomSheetBehavior.C(top.intValue());
        }
        // Only one callback is added per open. The contains check stops it being registered twice.
        if (this.sheetCallback == null) {
            SheetCallback callback = new SheetCallback(0, this);
            this.sheetCallback = callback;
            ArrayList callbacks = bottomSheetBehavior.Y;
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
        s_2 noteFragment = new NoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        bundle.putInt("position", position);
        // A new note has no note_id, and empty title text is not passed at all.
        if (noteId != null) {
            bundle.putInt("note_id", noteId.intValue());
        }
        if (titleDateText != null && titleDateText.length() != 0) {
            bundle.putString("title_date_text", titleDateText);
        }
        bundle.putBoolean("open_from_month_list", openFromMonthList);
        bundle.putBoolean("open_from_month_grid", openFromMonthGrid);
        noteFragment.I(bundle);
        h_2 hostActivity = this.activity;
        // The container is shown and raised before the commit so the fragment appears above the
        // sheet.
        View container = hostActivity.findViewById(R.id.noteFragmentContainer);
        if (container != null) {
            container.setVisibility(0);
        }
        if (container != null) {
            container.bringToFront();
        }
        k0_2 fragmentManager = hostActivity.p();
        k1.a_2 transaction = new k1.a_2(fragmentManager);
        transaction.b = 0;
        transaction.c = 0;
        transaction.d = 0;
        transaction.e = 0;
        transaction.e(R.id.noteFragmentContainer, noteFragment, null, 2);
        if (!transaction.h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.g = true;
        transaction.i = null;
        transaction.d(false);
    }

    /**
     * Resets the same state as resetSheet and also hides the fragment container.
     */
    public final void hideSheetAndContainer() {
        this.isOpen = false;
        View container = this.activity.findViewById(R.id.noteFragmentContainer);
        if (container != null) {
            container.setVisibility(8);
        }
        this.noteSheet.setOnTouchListener(null);
        this.savedTop = null;
        BottomSheetBehavior bottomSheetBehavior = this.noteSheetBehavior;
        bottomSheetBehavior.K = true;
        bottomSheetBehavior.J = this.hideable;
        SheetCallback callback = this.sheetCallback;
        if (callback != null) {
            bottomSheetBehavior.Y.remove(callback);
        }
        this.sheetCallback = null;
        if (bottomSheetBehavior.N == 3) {
            bottomSheetBehavior.G(3);
        }
    }

    /**
     * Same reset as hideSheetAndContainer, except the fragment container is left as it is.
     */
    public final void resetSheet() {
        BottomSheetBehavior bottomSheetBehavior = this.noteSheetBehavior;
        boolean previousFlag = bottomSheetBehavior.K;
        this.isOpen = false;
        this.noteSheet.setOnTouchListener(null);
        this.savedTop = null;
        bottomSheetBehavior.K = true;
        bottomSheetBehavior.J = this.hideable;
        SheetCallback callback = this.sheetCallback;
        if (callback != null) {
            bottomSheetBehavior.Y.remove(callback);
        }
        this.sheetCallback = null;
        if (bottomSheetBehavior.N == 3) {
            bottomSheetBehavior.G(3);
        }
    }

    public final void addListeners(la.l_2 activityViewModel, la.a_2 settingItemIcon) {
        BaseActivity baseActivity = this.activity;
        k0_2 fragmentManager = baseActivity.p();
        SheetCloseHandler sheetCloseHandler = new SheetCloseHandler(this, settingItemIcon);
        // The listener list is created on first use.
        if (fragmentManager.m == null) {
            fragmentManager.m = new ArrayList<>();
        }
        fragmentManager.m.add(sheetCloseHandler);
        ResultCallback resultCallback = new ResultCallback(this, settingItemIcon, activityViewModel, 8);
        k0_2 resultFragmentManager = baseActivity.p();
        o1.q_2 lifecycle = baseActivity.s;
        // Once the lifecycle is destroyed, no result listener is registered. The close handler
        // added above stays registered.
        if (lifecycle.d == o1.l_2.DESTROYED) {
            return;
        }
        // Listen for "note_updated" results while the activity's lifecycle is alive
        e0_2 observer = new e0_2(resultFragmentManager, resultCallback, lifecycle);
        lifecycle.a(observer);
        // Only one listener is kept for "note_updated". A replaced entry is detached from its
        // lifecycle so it no longer fires.
        h0_2 previous = (h0_2) resultFragmentManager.l.put("note_updated", new h0_2(lifecycle, resultCallback, observer));
        if (previous != null) {
            previous.a.f(previous.c);
        }
        if (k0_2.E(2)) {
            Objects.toString(resultCallback);
        }
    }
}
