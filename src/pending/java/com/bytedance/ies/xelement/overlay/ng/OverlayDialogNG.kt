/*
 * Shows a Lynx overlay view in a full-screen dialog and decides where each touch goes. An
 * installed interceptor sees the touch first, then the overlay content does, in its own
 * coordinates. Otherwise OverlayDialogManager passes the touch to other overlays, or to a tagged
 * DialogFragment's dialog or the activity, with a top offset applied. The dialog also holds the
 * priority and tag the manager reads, and it skips dismiss once its activity is finishing or
 * destroyed.
 */
package com.bytedance.ies.xelement.overlay.ng

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenlafen.tasm.utils.b_2

class OverlayDialogNG(
  context: Context,
  private val overlay: LynxOverlayViewNG) :
  Dialog(context, OverlayNgResource.overlayStyleResId) {
  private var touchInterceptor: TouchInterceptor? = null
  interface TouchInterceptor {
    fun dispatchTouchEvent(ev: MotionEvent): Boolean
  }

  private var overlayTag: String? = null
  /**
   * Defaults to 1.
   */
  private var priority: Number = 1

  /**
   * Lazy, so resources are read only on the first offset calculation.
   */
  private val statusBarHeight: Int by lazy {
    queryStatusBarHeight(overlay.lynxContext)
  }

  companion object {
    private fun queryStatusBarHeight(context: Context): Int {
      val resources = context.resources
      val result: Int
      val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
      // getIdentifier returns 0 when the dimension is missing, which gives a height of 0.
      result = if (resId > 0) {
        resources.getDimensionPixelSize(resId)
      } else {
        0
      }
      return result
    }
  }

  private fun getTopOffset(): Int {
    if (overlay.isStatusBarTranslucent() && overlay.isFullScreen()) return 0
    // Example: with a 72 px status bar this returns -72, and dispatchOffsetTouchEvent then adds 72
    // to y.
    return -statusBarHeight
  }

  private fun isPointInOverlay(x: Float, y: Float): Boolean {
    return overlay.containsPoint(x, y)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
  }

  /**
   * Finishing is checked first, so an activity that is both finishing and destroyed gives -1. Any
   * context that is not an activity gives 1.
   */
  fun getContextState(context: Context): Int {
    return when (context) {
      is Activity -> {
        when {
          context.isFinishing -> {
            -1
          }
          context.isDestroyed -> {
            -2
          }
          else -> {
            0
          }
        }
      }
      else -> {
        1
      }
    }
  }

  private fun isContextGone(context: Context): Boolean {
    // Only the finishing and destroyed states count as gone.
    return getContextState(context) < 0
  }

  override fun dismiss() {
    val context = this.context
    if (!isContextGone(context)) {
      // Skip dismissing once the host activity is finishing or destroyed.
      super.dismiss()
    }
  }

  fun setTouchInterceptor(interceptor: TouchInterceptor?) {
    touchInterceptor = interceptor
  }

  // 重写 dispatchTouchEvent 方法
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    val currentInterceptor = touchInterceptor
    if (currentInterceptor != null && currentInterceptor.dispatchTouchEvent(ev)) {
      // The content still receives the event, but false is returned, so the Dialog's default
      // dispatch and the manager are skipped.
      dispatchToLynxView(ev)
      return false
    } else if (dispatchToLynxView(ev)) {
      // When the content consumes the touch, the window's own views also receive it through the
      // default dispatch.
      return super.dispatchTouchEvent(ev)
    }
    return OverlayDialogManager.dispatchTouchToOverlays(ev, this@OverlayDialogNG)
  }

  fun dispatchTouchEventSuper(ev: MotionEvent): Boolean {
    // Bypasses the routing override, which lets the manager forward a touch without re-entering
    // dispatchTouchEvent.
    return super.dispatchTouchEvent(ev)
  }

  /**
   * Priority
   */
  fun setPriority(priority: Number) { this.priority = priority }
  fun getPriority(): Number { return this.priority }

  /**
   * TouchEvent dispatch
   */
  // Calculate the coordinates of the touch point relative to the LynxOverlay
  // and dispatch the touch event to the overlay's touch event dispatcher if it is in the overlay.
  fun dispatchToLynxView(ev: MotionEvent): Boolean {
    if (isPointInOverlay(ev.x, ev.y)) {
      val offsetX = overlay.getOffsetX()
      val offsetY = overlay.getOffsetY()
      // Moves the event into the overlay's local coordinates. Example: an offset of (10, 50) turns
      // (110, 250) into (100, 200).
      ev.offsetLocation(-offsetX, -offsetY)
      // A null dispatcher counts as not consumed.
      val result = overlay.touchEventDispatcher?.J(ev, overlay) == true
      // Restores the coordinates, because callers go on to reuse the same MotionEvent.
      ev.offsetLocation(offsetX, offsetY)
      return result
    }
    return false
  }

  /**
   * Overlay dispatch Tag
   */
  fun setOverlayTag(tag: String?) { this.overlayTag = tag }

  fun dispatchOffsetTouchEvent(ev: MotionEvent): Boolean {
    val activity = b_2.a(overlay.lynxContext)
    var isConsumed = false
    // With a tag set, the activity is not used directly. If the tagged DialogFragment is not
    // found, the touch stays unconsumed, though the offset is still applied and undone.
    if (!overlayTag.isNullOrEmpty()) {
      val fragment = (activity as? FragmentActivity)
        ?.supportFragmentManager
        ?.findFragmentByTag(overlayTag) as? DialogFragment

      val offset = getTopOffset().toFloat()
      ev.offsetLocation(0f, -offset)

      if (fragment != null) {
        isConsumed = fragment.dialog?.dispatchTouchEvent(ev) == true
      }
      ev.offsetLocation(0f, offset)
    } else if (activity != null) {
      val offset = getTopOffset().toFloat()
      ev.offsetLocation(0f, -offset)
      isConsumed = activity.dispatchTouchEvent(ev)
      ev.offsetLocation(0f, offset)
    }
    return isConsumed
  }
}
