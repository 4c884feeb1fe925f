/*
 * Turns a stream of touch events, or bare offset pairs when no MotionEvent is given, into pan
 * events named onBegin, onUpdate and onEnd. Each event carries scroll values, deltas and edge
 * flags read from gestureTracker. onHandle drives the whole flow: it reads the inherited status,
 * calls the inherited begin, activate and end methods, and passes deltas to the tracker through
 * dispatchUpdate. The beginSent and endSent flags keep onBegin and onEnd to one send each.
 * ACTION_DOWN re-arms onEnd, and only reset re-arms onBegin.
 */
package app.gesture;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.p_2;

import app.gesture.target.GestureTarget;

import app.gesture.tracker.GestureTracker;
import app.gesture.config.GestureConfig;

import java.util.HashMap;

public class PanGestureHandler extends GestureHandler {
  private GestureTarget lastTarget;
  private float lastX = 0;
  private float lastY = 0;

  private boolean beginSent = false;
  private boolean moveFlag = false;
  private boolean endSent = false;
  /**
   * The largest whole-pixel delta on either axis that dispatchUpdate accepts without calling
   * context.Z0; readConfig may replace it.
   */
  private int tapSlop = 3;

  /**
   * A single map reused by every buildEventParams call, so each event hands out the same instance
   * with its values overwritten.
   */
  private final HashMap<String, Object> eventParams;

  public PanGestureHandler(
      int sign, p_2 lynxContext, @NonNull GestureConfig config, GestureTracker scene) {
    super(sign, lynxContext, config, scene);
    readConfig(config.getParams());
    eventParams = new HashMap<>();
  }

  /**
   * Every caller passes deltas, not coordinates; the result is true when the tracker reports the
   * pair as not within its bounds.
   */
  private boolean isOutsideBounds(float pos1, float pos2) {
    return !this.gestureTracker.isWithinBounds(pos1, pos2);
  }

  /**
   * A null map keeps the current tapSlop, while a map without the key sets it back to 3.
   */
  protected void readConfig(@Nullable ReadableMap config) {
    if (config == null) {
      return;
    }
    tapSlop = config.getInt("tapSlop", 3);
  }

  protected void dispatchBegin(
      float startX, float startY, @Nullable GestureTarget motionTarget) {
    if (isOnBeginEnabled()) {
      // beginSent is cleared only by reset, so a later ACTION_DOWN sends no second onBegin until
      // then.
      if (!beginSent) {
        beginSent = true;
        sendGestureEvent("onBegin", buildEventParams(0, 0));
      }
    }
  }

  protected void dispatchEnd(float startX, float startY, @Nullable GestureTarget motionTarget) {
    if (isOnEndEnabled()) {
      // onEnd is sent only after an onBegin, and at most once per ACTION_DOWN. This folds the
      // repeated calls from end, fail and onHandle on the same release into one event.
      if (!endSent && beginSent) {
        endSent = true;
        sendGestureEvent("onEnd", buildEventParams(0, 0));
      }
    }
  }

  protected void dispatchUpdate(
      float deltaX, float deltaY, @Nullable GestureTarget motionTarget) {
    if (this.gestureTracker != null) {
      // The tracker receives every delta, even when onUpdate events are disabled.
      this.gestureTracker.applyDelta(deltaX, deltaY);
    }
    // The cast truncates toward zero before the compare. With tapSlop 3, a delta of 3.9 becomes 3
    // and does not call context.Z0, while -4.2 becomes -4 and does.
    if (Math.abs((int) deltaX) > tapSlop || Math.abs((int) deltaY) > tapSlop) {
        context.Z0(sign);
    }
    if (!isOnUpdateEnabled()) {
      return;
    }
    sendGestureEvent("onUpdate", buildEventParams(deltaX, deltaY));
  }

  @Override
  public void activate() {
    super.activate();
  }

  @Override
  public void fail() {
    super.fail();
    // onEnd reports the last touch position when a target was recorded, and zeros otherwise.
    if (lastTarget == null) {
      dispatchEnd(0, 0, null);
    } else {
      dispatchEnd(lastX, lastY, lastTarget);
    }
  }

  @Override
  public void end() {
    super.end();
    if (lastTarget == null) {
      dispatchEnd(0, 0, null);
    } else {
      dispatchEnd(lastX, lastY, lastTarget);
    }
  }

  @Override
  protected void onHandle(
      @Nullable MotionEvent motionEvent,
      @Nullable GestureTarget motionTarget,
      float offsetDeltaX,
      float offsetDeltaY) {
    // The target is stored before any early return, so fail and end report against the latest one.
    lastTarget = motionTarget;
    // At status 3 or higher, the only remaining work is a possible onEnd.
    if (status >= 3) {
      dispatchEnd(lastX, lastY, motionTarget);
      return;
    }
    if (motionEvent != null) {
      switch (motionEvent.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          lastX = motionEvent.getX();
          lastY = motionEvent.getY();
          // Re-arms onEnd for the new gesture; begin() runs before dispatchBegin.
          endSent = false;
          begin();
          dispatchBegin(lastX, lastY, motionTarget);
          break;

        case MotionEvent.ACTION_MOVE:
          // Deltas are the previous position minus the current one, so moving from x 100 to x 110
          // gives deltaX -10.
          float deltaX = lastX - motionEvent.getX();
          float deltaY = lastY - motionEvent.getY();
          if (status == 0) {
            dispatchBegin(lastX, lastY, motionTarget);

            if (status <= 1) {
                activate();
            }
          } else {
            // The final delta is still reported before end. The following dispatchEnd sends
            // nothing when end() has already sent onEnd, because endSent is then set.
            if (isOutsideBounds(deltaX, deltaY)) {
              dispatchUpdate(deltaX, deltaY, motionTarget);
              end();
              dispatchEnd(lastX, lastY, motionTarget);
            } else {
                activate();
                dispatchUpdate(deltaX, deltaY, motionTarget);
            }
          }
          // The position is updated after dispatching, so the next move measures from this event.
          lastX = motionEvent.getX();
          lastY = motionEvent.getY();
          break;

        case MotionEvent.ACTION_UP:
          // The gesture ends only at status 2 and when both offsets are exactly Float.MIN_VALUE,
          // which this method treats as a marker; any other UP is ignored.
          if (status == 2
              && offsetDeltaX == Float.MIN_VALUE
              && offsetDeltaY == Float.MIN_VALUE) {
            end();
            dispatchEnd(0, 0, null);
          }
          break;
      }
      return;
    }

    // Without a MotionEvent the offsets are used directly as the deltas
    if (this.gestureTracker != null) {
        // The tracker is synced both before and after the offsets are handled, except on the early
        // returns.
        this.gestureTracker.sync();
    }

    if (status == 2
        && offsetDeltaX == Float.MIN_VALUE
        && offsetDeltaY == Float.MIN_VALUE) {
      end();
      dispatchEnd(0, 0, null);
      return;
    }

    // Follows the same order as ACTION_MOVE: report the delta, call end, then dispatchEnd with the
    // offsets.
    if (isOutsideBounds(offsetDeltaX, offsetDeltaY)) {
      dispatchUpdate(offsetDeltaX, offsetDeltaY, null);
      end();
      dispatchEnd(offsetDeltaX, offsetDeltaY, null);
    } else {
      // At status 0, the first offsets only send onBegin and activate; they are not reported as an
      // update.
      if (status == 0) {
        dispatchBegin(lastX, lastY, motionTarget);

        if (status <= 1) {
            activate();
        }
        return;
      }
      dispatchUpdate(offsetDeltaX, offsetDeltaY, null);
    }

    if (this.gestureTracker != null) {
        this.gestureTracker.sync();
    }
  }

  @Override
  public void reset() {
    // Clears the per-gesture state so the next gesture can send onBegin again; tapSlop and the
    // reused event map are kept.
    super.reset();
    lastX = 0;
    lastY = 0;
    beginSent = false;
    moveFlag = false;
    endSent = false;
  }

  /**
   * Needs gestureTracker to be non-null, unlike dispatchUpdate, which checks it. isAtEdge(true)
   * fills isAtStart and isAtEdge(false) fills isAtEnd.
   */
  protected HashMap<String, Object> buildEventParams(float deltaX, float deltaY) {
    eventParams.put("scrollX", toEventValue(this.gestureTracker.getScrollX()));
    eventParams.put("scrollY", toEventValue(this.gestureTracker.getScrollY()));
    eventParams.put("deltaX", toEventValue(deltaX));
    eventParams.put("deltaY", toEventValue(deltaY));
    eventParams.put("isAtStart", this.gestureTracker.isAtEdge(true));
    eventParams.put("isAtEnd", this.gestureTracker.isAtEdge(false));
    return eventParams;
  }
}
