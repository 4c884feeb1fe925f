/*
 * A full-screen dialog that hosts an overlay and decides where each touch goes. Touches that land
 * on the overlay are shifted into overlay coordinates and given to the overlay's dispatcher. When
 * that dispatcher consumes a touch, the normal dialog dispatch runs; otherwise the touch goes to a
 * native dispatcher. An optional listener can claim a touch first. A claimed touch is still
 * offered to Lynx, but the dialog then reports it as not handled. dispatchOverlayTouch passes a
 * touch to a tagged DialogFragment's dialog or to the host activity, shifting its y by the
 * status-bar offset and then restoring it.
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

/**
 * Overlay的Dialog，如果已经控制将touch事件分发到Lynx体系，但是Lynx内又没有消费成功，则将该事件分发到Native。
 */
internal class LynxOverlayDialogNG internal constructor(
    context: Context,
    private val overlay: LynxOverlayViewNG
) : Dialog(context, OverlayDialogTheme.resId) {

  var touchListener: DispatchTouchListener? = null

  var fragmentTag: String? = null

  var offset: Number = 1

  /**
   * Read from the resources of lynxContext only once, on first access.
   */
  private val statusBarHeightValue by lazy {
    readStatusBarHeight(overlay.lynxContext)
  }

  private val topOffset: Int
    get() {
      // A 72px status bar gives -72 here, so the shift before dispatch moves the event 72px down,
      // into the target window's coordinates.
      return if (overlay.isStatusBarTranslucent() && overlay.isFullScreen()) 0 else -statusBarHeightValue
    }

  private fun readStatusBarHeight(context: Context): Int {
    val resources = context.resources
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the dimen is not found, so the height then falls back to 0.
    return if (id > 0) {
      resources.getDimensionPixelSize(id)
    } else {
      0
    }
  }

  private fun isOverlayHit(x: Float, y: Float): Boolean {
    return overlay.isPointInOverlay(x, y)
  }

  private fun isActivityUnavailable(): Boolean {
    // Both finishing (-1) and destroyed (-2) count as unavailable, while a non-Activity context
    // (1) counts as available.
    return getActivityState(context) < 0
  }

  /**
   * 非Activity返回1，Activity正常返回0，正在finish返回-1，已销毁返回-2。
   */
  fun getActivityState(context: Context): Int {
    if (context is Activity) {
      if (context.isFinishing) {
        return -1
      }
      if (context.isDestroyed) {
        return -2
      }
      return 0
    }
    return 1
  }

  /**
   * 将事件分发给fragmentTag对应的DialogFragment中的Dialog，未设置fragmentTag时分发给Activity。
   * 分发前按状态栏偏移修正事件坐标，分发后恢复。
   */
  fun dispatchOverlayTouch(event: MotionEvent): Boolean {
    val activity = b_2.a(overlay.lynxContext)
    // Once a tag is set, the activity path is never tried, even if no matching fragment or dialog
    // is found; in that case the result is false.
    if (!fragmentTag.isNullOrEmpty()) {
      var consumed = false
      val dialogFragment =
          (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(fragmentTag) as? DialogFragment
      val offsetY = topOffset.toFloat()
      event.offsetLocation(-0f, -offsetY)
      dialogFragment?.dialog?.run {
        consumed = dispatchTouchEvent(event)
      }
      // The event is restored whether or not a dialog was found, so the caller sees its original
      // coordinates.
      event.offsetLocation(0f, offsetY)
      return consumed
    }
    if (activity != null) {
      val offsetY = topOffset.toFloat()
      event.offsetLocation(-0f, -offsetY)
      val consumed = activity.dispatchTouchEvent(event)
      event.offsetLocation(0f, offsetY)
      return consumed
    }
    return false
  }

  override fun dismiss() {
    // Activity正在finish或已销毁时不dismiss
    if (isActivityUnavailable()) {
      return
    }
    super.dismiss()
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    touchListener?.let {
      // A claiming listener makes this return false, even if Lynx also handles the event.
      if (it.dispatchTouchEvent(ev)) {
        dispatchToLynx(ev)
        return false
      }
    }
    if (dispatchToLynx(ev)) {
      return super.dispatchTouchEvent(ev)
    }
    // This is reached when the touch misses the overlay or Lynx does not consume it.
    return NativeTouchDispatcher.instance.dispatch(ev, this)
  }

  /**
   * 命中Overlay时，将事件转换到Overlay的坐标系后交给Lynx分发
   */
  fun dispatchToLynx(ev: MotionEvent): Boolean {
    if (isOverlayHit(ev.x, ev.y)) {
      val ox = overlay.overlayOffsetX()
      val oy = overlay.overlayOffsetY()
      ev.offsetLocation(-ox.toFloat(), -oy.toFloat())
      // The "== true" check makes a null dispatcher count as not consumed.
      val consumed = overlay.touchEventDispatcher?.J(ev, overlay) == true
      ev.offsetLocation(ox.toFloat(), oy.toFloat())
      return consumed
    }
    return false
  }

  fun dispatchTouchEventSuper(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The window fills the screen so that touches outside the overlay still reach this dialog and
    // can be routed elsewhere.
    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                      WindowManager.LayoutParams.MATCH_PARENT)
  }

  interface DispatchTouchListener {
    fun dispatchTouchEvent(ev: MotionEvent): Boolean
  }

  companion object

}
