/*
 * Touch listener that scrolls a list while the pointer is held near the edge of a view. On down
 * and move events it turns how deep the pointer sits inside an edge band into a velocity for each
 * axis and stores both in scrollState. If the list can still scroll vertically that way, it starts
 * scrollRunnable, delayed by the tap timeout the first time. Up and cancel events record the
 * ramp-down through updateScroll. Per-axis arrays use index 0 for the horizontal axis and 1 for
 * the vertical one. The listener always returns false, so the view still handles the touch.
 */
package app.view;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import p.q1_2;

public final class AutoScroller implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public final float[] edgeFraction;
    public final float[] maxEdgeOffset;

    public final float[] accelerationScale;

    public final float[] minVelocity;

    public final float[] maxVelocity;
    public final q1_2 target; // scrollable view
    public final q1_2 listView; // list view
    // members
    public final AccelerateInterpolator interpolator;

    public final ScrollState scrollState;
    public final int edgeMode;
    public final int delayMillis;
    /**
     * While enabled is false, onTouch ignores every event.
     */
    public boolean enabled;
    // member variables
    public boolean pressed;
    public boolean active;
    public boolean atEdge;
    public b6.d_2 scrollRunnable;
    /**
     * Set once the start has been posted, so later starts run scrollRunnable at once instead of
     * waiting again.
     */
    public boolean delayPosted;

    public AutoScroller(q1_2 target) {
        edgeFraction = new float[] {0, 0};
        maxEdgeOffset = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
        accelerationScale = new float[] {0, 0};
        minVelocity = new float[] {0, 0};
        maxVelocity = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
        this.interpolator = new AccelerateInterpolator();
        this.scrollState = new ScrollState();
        this.scrollState.startTime = Long.MIN_VALUE;
        this.scrollState.stopTime = -1L;
        this.scrollState.deltaTime = 0L;

        this.target = target;
        Resources resources = Resources.getSystem();
        float density = resources.getDisplayMetrics().density;
        // Velocities are stored in pixels per millisecond. At density 2, 2 * 1575 + 0.5 truncates
        // to 3150, giving a maximum of 3.15, and 315 gives a minimum of 0.63.
        float defaultVelocity = (int) (density * 1575.0f + 0.5f);
        this.maxVelocity[0] = defaultVelocity / 1000;
        this.maxVelocity[1] = defaultVelocity / 1000;

        defaultVelocity = (int) (density * 315.0f + 0.5f);
        this.minVelocity[0] = defaultVelocity / 1000;
        this.minVelocity[1] = defaultVelocity / 1000;
        this.edgeMode = 1;
        this.maxEdgeOffset[0] = Float.MAX_VALUE;
        this.maxEdgeOffset[1] = Float.MAX_VALUE;
        // Edge bands span 20 percent of the view size on each axis, with no upper limit since
        // maxEdgeOffset stays at Float.MAX_VALUE.
        this.edgeFraction[0] = 0.2f;
        this.edgeFraction[1] = 0.2f;
        this.accelerationScale[0] = 0.001f;
        this.accelerationScale[1] = 0.001f;

        this.delayMillis = TAP_TIMEOUT;
        this.scrollState.rampUpDuration = 500;
        this.scrollState.rampDownDuration = 500;

        listView = target;
    }

    public static float clamp(float value, float min, float max) {
        return (value > max) ? (max) : ((value < min) ? (min) : (value));
    }

    // Compute the scroll velocity of one axis from the pointer position inside the view
    public final float computeScrollDelta(int axis, float endPoint, float view, float listView) {
        // Worked case for y = 50 in a 1000-pixel view and target at density 2: the edge is 200,
        // near is 1 - 50/200 = 0.75, far is 0 and delta is -0.75. The interpolator gives 0.5625,
        // and times 1000 * 0.001 that is 0.5625, which is raised to the minimum 0.63, so the
        // result is -0.63.
        float edge = clamp(this.edgeFraction[axis] * view, 0, this.maxEdgeOffset[axis]);
        float near = this.computeEdgeRatio(endPoint, edge);
        float far = this.computeEdgeRatio(view - endPoint, edge);
        // A pointer near the leading edge makes near larger and the result negative; near the
        // trailing edge it is positive.
        float delta = far - near;
        float acceleration;
        if (delta < 0) {
            acceleration = -this.interpolator.getInterpolation(-delta);
            acceleration = clamp(acceleration, -1, 1);
        } else {
            if (!(delta > 0)) {
                return 0;
            }
            acceleration = this.interpolator.getInterpolation(delta);
            acceleration = clamp(acceleration, -1, 1);
        }
        if (acceleration == 0) {
            return 0;
        }
        float accelerationScale1 = this.accelerationScale[axis];
        float minVel = this.minVelocity[axis];
        float maxVel = this.maxVelocity[axis];
        float targetVelocity = acceleration * (listView * accelerationScale1);
        if (acceleration > 0) {
            return clamp(targetVelocity, minVel, maxVel);
        } else {
            return -clamp(-targetVelocity, minVel, maxVel);
        }
    }

    // How deep the position lies inside the edge region, from 0 to 1
    public final float computeEdgeRatio(float position, float edge) {
        if (edge == 0) {
            return 0;
        }
        switch (this.edgeMode) {
            case 0:
            case 1:
                // Inside the band the ratio falls linearly from 1 at the edge to 0 at its inner
                // limit. A position beyond the edge counts as 1 only while atEdge is set in mode
                // 1.
                if (position < edge) {
                    if (position >= 0) {
                        return 1 - position / edge;
                    } else {
                        if (this.atEdge && this.edgeMode == 1) {
                            return 1;
                        }
                    }
                }
                break;
            case 2:
                if (position < 0) {
                    return position / -edge;
                }
                break;
        }
        return 0;
    }

    // Records the stop time and value so the scroll ramps down
    public final void updateScroll() {
        // While active is set, only atEdge is cleared. Otherwise the time since startTime, held
        // between 0 and rampDownDuration, becomes rampDownTime, and the current value is captured
        // as stopValue at stopTime.
        if (this.active) {
            this.atEdge = false;
            return;
        }
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        int duration = (int) (currentTime - this.scrollState.startTime);
        int durationSinceStart = duration > scrollState.rampDownDuration ? (scrollState.rampDownDuration) : (duration < 0 ? 0 : duration);
        this.scrollState.rampDownTime = durationSinceStart;
        float delta = this.scrollState.getValueAt(currentTime);
        this.scrollState.stopValue = delta;
        this.scrollState.stopTime = currentTime;
    }

    // Whether the list can still scroll in the vertical target direction
    public final boolean canScrollInDirection() {
        float velocityY = this.scrollState.targetVelocityY;
        // Dividing by its own absolute value gives the sign. A zero velocity makes 0/0, which is
        // NaN and casts to 0, so the method returns false.
        int direction = (int) (velocityY / Math.abs(velocityY));
        Math.abs(this.scrollState.targetVelocityX);
        if (direction == 0) {
            return false;
        }
        int count = this.listView.getCount();
        if (count == 0) {
            return false;
        }

        int childCount = this.listView.getChildCount();
        int firstPosition = this.listView.getFirstVisiblePosition();

        if (direction > 0) {
            int last = firstPosition + childCount;
            // Downward scrolling is possible while items lie past the last visible one or the last
            // child ends below the list's height.
            return last < count || this.listView.getChildAt(childCount - 1).getBottom() > this.listView.getHeight();
        } else if (direction < 0) {
            // Upward scrolling is possible while the first visible position is past 0 or the first
            // child starts above the top.
            return firstPosition > 0 || this.listView.getChildAt(0).getTop() < 0; // top of the item
        }
        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.enabled) {
            final int action = motionEvent.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // pressed and delayPosted are reset, then the case falls through so the down
                    // event is also handled as a move.
                    this.pressed = true;
                    this.delayPosted = false;
                    // fall through
                }
                case MotionEvent.ACTION_MOVE: {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();

                    float targetV = this.target.getWidth();
                    float targetH = this.target.getHeight();

                    float viewVelocity = view.getWidth();
                    float viewHorizontal = view.getHeight();

                    // Axis 0 uses the x coordinate and widths, and axis 1 the y coordinate and
                    // heights; the target's size scales the velocity.
                    float vDeltaVelocity = this.computeScrollDelta(0, x, viewVelocity, targetV);
                    float hDeltaVelocity = this.computeScrollDelta(1, y, viewHorizontal, targetH);

                    this.scrollState.targetVelocityX = vDeltaVelocity;
                    this.scrollState.targetVelocityY = hDeltaVelocity;

                    // atEdge keeps the start from repeating on every move once scrolling has
                    // begun.
                    if (!this.atEdge && this.canScrollInDirection()) {
                        if (this.scrollRunnable == null) {
                            this.scrollRunnable = new b6.d_2(27, this);
                        }

                        this.atEdge = true;
                        this.active = true;
                        if (!this.delayPosted && this.delayMillis > 0) {
                            this.target.postOnAnimationDelayed(this.scrollRunnable, this.delayMillis);
                        } else {
                            this.scrollRunnable.run();
                        }
                        this.delayPosted = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.updateScroll();
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    this.updateScroll();
                    break;
                }
                default: {
                    return false;
                }
            }
        }
        return false;
    }
}
