/*
 * Handles the gesture on one note card, keeping its state in Ref holders shared with whoever built
 * the listener, so the start point, swipe flag and open state carry over between calls. DOWN
 * records where the touch began. MOVE decides on a horizontal or vertical gesture once the slop is
 * passed, and drags the card within its limits. UP or CANCEL settles the card through
 * UiCoroutine.animateSwipe, or treats a touch that stayed still as a tap on the note.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.coroutines.UiCoroutine;

import com.google.android.material.card.MaterialCardView;
import com.raldetec.holydays.db.EntNote;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;

import kotlin.jvm.internal.Ref;

/**
 * Swipe of a note card in the Important-days day sheet: dragging left reveals the delete button,
 * the release snaps the card open or shut, a tap on an open card shuts it and a tap on a shut card
 * opens the note.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final Ref.FloatRef startX;
    public final Ref.FloatRef startY;
    public final Ref.FloatRef startTranslationX;
    public final Ref.BooleanRef swiping;
    public final int slop;
    public final int actionWidth;
    public final Ref.BooleanRef isOpen;
    public final SolviTraActivity activity;
    public final EntNote note;
    public final MaterialCardView card;
    public final int kind;

    public SwipeTouchListener(Ref.FloatRef startX, Ref.FloatRef startY, Ref.FloatRef startTranslationX, Ref.BooleanRef swiping, int slop, int actionWidth, Ref.BooleanRef isOpen, SolviTraActivity activity, EntNote note, MaterialCardView card, int kind) {
        this.startX = startX;
        this.startY = startY;
        this.startTranslationX = startTranslationX;
        this.swiping = swiping;
        this.slop = slop;
        this.actionWidth = actionWidth;
        this.isOpen = isOpen;
        this.activity = activity;
        this.note = note;
        this.card = card;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startX.element = event.getRawX();
            startY.element = event.getRawY();
            startTranslationX.element = v.getTranslationX();
            swiping.element = false;
            ViewParent parent = v.getParent();
            // Holds off the scrolling parent so that the moves reach the card until the direction
            // is known.
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // Raw screen coordinates are used so that the card's own translation does not shift the
        // deltas.
        float deltaX = event.getRawX() - startX.element;
        float deltaY = event.getRawY() - startY.element;
        if (action == MotionEvent.ACTION_MOVE) {
            // The direction is decided once a move passes the touch slop; a vertical move hands
            // the gesture back to the scrolling parent.
            if (!swiping.element) {
                if (Math.abs(deltaX) > slop && Math.abs(deltaX) > Math.abs(deltaY)) {
                    swiping.element = true;
                } else if (Math.abs(deltaY) > slop) {
                    ViewParent parent = v.getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
            if (swiping.element) {
                // Translation stays within -actionWidth and 0. With actionWidth 200, an open card
                // (-200) dragged +50 rests at -150, and a shut card dragged +30 stays at 0.
                v.setTranslationX(Math.max(-actionWidth, Math.min(0f, startTranslationX.element + deltaX)));
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (swiping.element) {
                // The card snaps at half the width. With actionWidth 200, a release at -120 opens
                // fully to -200, and a release at -90 shuts to 0.
                float target = v.getTranslationX() <= -actionWidth / 2f ? -actionWidth : 0f;
                UiCoroutine.animateSwipe(card, isOpen, actionWidth, target);
            } else if (isOpen.element) {
                UiCoroutine.animateSwipe(card, isOpen, actionWidth, 0f);
            } else if (action == MotionEvent.ACTION_UP && Math.abs(deltaX) <= slop && Math.abs(deltaY) <= slop) {
                Integer id = note.getId();
                // A note without an id is reported with id 0.
                activity.onNoteClick(note.getCreateYear(), note.getCreateMonth(), note.getCreateDay(), id != null ? id : 0);
            }
            return true;
        }
        // Other actions, such as a second pointer going down, are left unconsumed.
        return false;
    }
}
