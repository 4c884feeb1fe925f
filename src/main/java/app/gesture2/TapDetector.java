/*
 * Follows one touch from its down event and calls the listener's onLongPress on release, but only
 * if the pointer stayed within the touch slop on both axes and the press lasted no longer than the
 * system long-press timeout. A down event records position and time and arms longPressPending.
 * Moving or releasing beyond the slop disarms it, and cancel or clearPressState reset both flags.
 */
package app.gesture2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * TapDetector helper class that detects intentional taps while filtering out swipes or scrolls
 * that begin with a "down" touch event.
 */
public class TapDetector {

    LongPressListener listener;
    /**
     * Scaled touch slop in pixels from ViewConfiguration. Each axis is compared with it
     * separately, rather than the straight-line distance.
     */
    final float touchSlop;
    long downTime;
    float downX;
    float downY;
    boolean pressed;
    boolean longPressPending;

    public interface LongPressListener {
        /**
         * Called when the pointer is released near its down position before the long-press
         * timeout has passed.
         *
         * @return True if the event was consumed.  Otherwise false.
         */
        boolean onLongPress();
    }

    public TapDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Starts with no listener and both flags cleared.
        resetListener();
    }

    public static TapDetector create(Context context) {
        return new TapDetector(context);
    }

    public void resetListener() {
        listener = null;
        clearPressState();
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                longPressPending = true;
                downTime = ev.getEventTime();
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                // With a slop of 8, a move of 5 horizontally and 9 vertically disarms the
                // callback, because either axis alone exceeding the slop is enough.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    longPressPending = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                pressed = false;

                final float upX = ev.getX();
                final float upY = ev.getY();
                if (Math.abs(upX - downX) > touchSlop || Math.abs(upY - downY) > touchSlop) {
                    longPressPending = false;
                }

                if (longPressPending) {
                    // For a down at 1000 and an up at 1300 the gap is 300 ms, so the callback
                    // fires if the timeout is at least 300; a longer hold fires nothing.
                    if ((ev.getEventTime() - downTime) <= ViewConfiguration.getLongPressTimeout()) {
                        if (listener != null) {
                            listener.onLongPress();
                        }
                    }
                }

                // Disarmed after every release, so a stray up without a new down cannot fire the
                // callback again.
                longPressPending = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                longPressPending = false;
                break;
        }
        // Every action, handled or not, reports the event as consumed.
        return true;
    }

    public void clearPressState() {
        pressed = false;
        longPressPending = false;
    }

    public void setLongPressListener(LongPressListener listener) {
        this.listener = listener;
    }
}
