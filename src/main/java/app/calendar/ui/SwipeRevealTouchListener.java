package app.calendar.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.card.MaterialCardView;

import app.calendar.MonthCalendarAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.ranges.RangesKt;

/**
 * Обработчик горизонтального свайпа карточки.
 * <p>
 * - Влево: сдвигает карточку, открывая скрытый под ней блок
 * - При отпускании карточка доводится до открытого или закрытого положения
 * - Касание при открытом блоке закрывает его
 * - Короткий тап при закрытом блоке вызывает callback
 * <p>
 * mode 0 работает с SolviTraAdapter, остальные значения — с MonthCalendarAdapter.
 */
public final class SwipeRevealTouchListener implements View.OnTouchListener {
    /**
     * mode chooses which adapter's animateSwipeOffset runs. In mode 0 it also makes onTouch cast
     * onEditModeCheck to SwipeTapCallback.
     */
    public final int mode;
    public final MaterialCardView card;
    public final int maxOffset;
    public final BooleanRef revealed;
    public final Function0 onEditModeCheck;
    /**
     * These holders keep gesture state between separate MotionEvents, so they must not be replaced
     * during a gesture.
     */
    public final FloatRef startX;
    public final FloatRef startY;
    public final FloatRef startTranslationX;
    public final BooleanRef swiped;
    public final int slop;

    public SwipeRevealTouchListener(FloatRef startX, FloatRef startY, FloatRef startTranslationX, BooleanRef swiped, int slop, int maxOffset, BooleanRef revealed, Function0 onEditModeCheck, MaterialCardView card, int mode) {
        this.mode = mode;
        this.card = card;
        this.maxOffset = maxOffset;
        this.revealed = revealed;
        this.onEditModeCheck = onEditModeCheck;
        this.startX = startX;
        this.startY = startY;
        this.startTranslationX = startTranslationX;
        this.swiped = swiped;
        this.slop = slop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // В режиме 0 callback всегда имеет тип SwipeTapCallback и не null
        Function0 tapCallback = mode == 0 ? onEditModeCheck : null;
        int action = event.getActionMasked();

        // Raw screen coordinates are used because they do not shift as the card itself moves. The
        // parent is blocked from intercepting until the swipe direction is known. Returning true
        // is what keeps MOVE and UP events coming.
        if (action == MotionEvent.ACTION_DOWN) {
            startX.element = event.getRawX();
            startY.element = event.getRawY();
            startTranslationX.element = v.getTranslationX();
            swiped.element = false;
            ViewParent p = v.getParent();
            if (p != null) p.requestDisallowInterceptTouchEvent(true);
            return true;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            float deltaX = event.getRawX() - startX.element;
            float deltaY = event.getRawY() - startY.element;

            // Direction is decided once per gesture. Horizontal wins only past slop and when it is
            // larger than the vertical movement. Vertical movement past slop hands the gesture
            // back to the parent.
            if (!swiped.element) {
                if (Math.abs(deltaX) > slop && Math.abs(deltaX) > Math.abs(deltaY)) swiped.element = true;
                else if (Math.abs(deltaY) > slop) {
                    ViewParent p = v.getParent();
                    if (p != null) p.requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }

            if (swiped.element) {
                // Translation stays in [-maxOffset, 0], so only a leftward reveal is possible.
                // With maxOffset=200 and a start of -200, deltaX=+50 gives -150 and deltaX=-30
                // gives -200.
                float newTx = RangesKt.coerceIn(startTranslationX.element + deltaX, -maxOffset, 0f);
                v.setTranslationX(newTx);
                return true;
            }
        }

        // CANCEL is handled like UP, so an interrupted swipe still snaps to an end position.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (swiped.element) {
                float currentTx = v.getTranslationX();
                // The card snaps at the halfway point. With maxOffset=200 the threshold is -100:
                // -120 snaps open to -200, and -80 snaps closed to 0.
                float threshold = -maxOffset / 2f;
                float to = currentTx <= threshold ? -maxOffset : 0f;
                if (mode == 0) {
                    SolviTraAdapter.animateSwipeOffset(card, revealed, maxOffset, to);
                } else {
                    MonthCalendarAdapter.animateSwipeOffset(card, revealed, maxOffset, to);
                }
            } else {
                BooleanRef mVisible = revealed;
                if (mVisible.element) {
                    // Если блок открыт, закрываем его по нажатию
                    if (mode == 0) {
                        SolviTraAdapter.animateSwipeOffset(card, mVisible, maxOffset, 0f);
                    } else {
                        MonthCalendarAdapter.animateSwipeOffset(card, mVisible, maxOffset, 0f);
                    }
                } else {
                    // Если блок закрыт, короткий тап вызывает callback
                    float deltaX = event.getRawX() - startX.element;
                    float deltaY = event.getRawY() - startY.element;
                    // Only an UP (not a CANCEL) counts as a tap, and only when it stays within
                    // slop on both axes. Larger moves that never became a swipe return false.
                    if (action == MotionEvent.ACTION_UP && Math.abs(deltaX) <= slop && Math.abs(deltaY) <= slop) {
                        if (mode == 0) {
                            tapCallback.invoke();
                        } else {
                            Function0 mOnEditNote = onEditModeCheck;
                            if (mOnEditNote != null) mOnEditNote.invoke();
                        }
                    } else {
                        return false;
                    }
                }
            }
            return true;
        }

        // Any other action is not consumed.
        return false;
    }
}
