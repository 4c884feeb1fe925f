/*
 * Shows a tooltip described by a TooltipBundle in a PopupWindow, leaving placement, content and
 * animation to a TooltipLayout helper built over the inflated content view. The constructor and
 * refresh both go through updateBundle, which hands the current bundle to the helper and rebuilds
 * its content. show asks the helper for a location and, if that fails, tries the opposite side
 * once. showAtAnchor then places the window at the helper's coordinates, runs the entry animation
 * and arms an automatic dismiss. dismiss plays the exit animation before the real window
 * dismissal, while the host's ON_DESTROY closes the window at once.
 */
package com.bytedance.i18n.android.magellan.mux.tooltip.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import app.resources.IdRes2
import app.resources3.LayoutRes2
import tooltip.Popup
import tooltip.Tooltip
import tooltip.TooltipBundle
import tooltip.TooltipLayout
import tooltip.TooltipPosition

/**
 * @see tooltip.Popup
 */
internal class MuxTooltipPopupWindow(
  private val context: Context,
  toolTipBundle: TooltipBundle,
) : PopupWindow(), Popup, LifecycleObserver {

  private var bundle = toolTipBundle
  private var dismissing = false
  /** Bumped on every showing, so a timed dismiss left from an earlier showing does nothing. */
  private var showGeneration = 0

  private var contentView: View
  private val helper: TooltipLayout

  init {
    // Only a LifecycleOwner context gets onDestroy called, so the window closes together with its
    // host.
    if (context is LifecycleOwner) {
      context.lifecycle.addObserver(this)
    }

    width = if (bundle.outsideTouchable) {
      ViewGroup.LayoutParams.MATCH_PARENT
    } else {
      ViewGroup.LayoutParams.WRAP_CONTENT
    }
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    isFocusable = bundle.focusable
    isClippingEnabled = bundle.clipToScreen
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    contentView = LayoutInflater.from(context).inflate(LayoutRes2.tooltipPopup, null)
    setContentView(contentView)
    // The helper works on contentView, so it can only be built after the view is inflated and set.
    helper = TooltipLayout(context, bundle, this, contentView, true)

    // Runs on every real window dismissal, including the immediate one from onDestroy.
    setOnDismissListener {
      bundle.animationListener?.onDismiss()
    }
    helper.mirrorForRtl()

    // Builds the content once at construction, so a first show needs no refresh.
    updateBundle(bundle)
  }

  private fun showAtAnchor() {
    // Returns before the animation and timer, so a finishing or non-Activity host shows nothing
    // and arms nothing.
    if (context !is Activity || context.isFinishing) {
      return
    }
    val listener = bundle.tooltipListener

    if (bundle.anchorView != null) {
      showAtLocation(
        bundle.anchorView,
        Gravity.NO_GRAVITY,
        helper.locationData.left,
        helper.locationData.top
      )
    } else {
      val function = ::tryShowAtLocation
      // Without a window token the decor view is not attached yet, so the show is posted; the
      // animation and timer below still start at once.
      if (context.window.decorView.windowToken == null) {
        // post until the decor view is attached to a window
        HandlerHook.viewPost(context.window.decorView) {
          function()
        }
      } else {
        function()
      }
    }

    bundle.tooltipCallback
    helper.runAnimation(helper.locationData, true)

    // Example: two quick shows give generations 1 and 2, so the first timer finds 1 != 2 and
    // leaves the second showing open.
    val generation = ++showGeneration
    // -1001 disables the automatic dismiss
    if (bundle.displayDuration != -1001L) {
      BPEATransmitHandler().postDelayed(
        {
          if (generation == showGeneration) dismiss()
        },
        bundle.displayDuration
      )
    }
  }

  /**
   * Any exception from showAtLocation is caught into the Result, which the caller ignores.
   */
  private fun tryShowAtLocation(): Result<Unit> {
    return kotlin.runCatching {
      showAtLocation(
        (context as Activity).window.decorView,
        Gravity.NO_GRAVITY,
        helper.locationData.left,
        helper.locationData.top
      )
    }
  }

  override fun onPreShow() {
  }

  override fun setOnShowListener(onShowListener: Tooltip.ShowCallback?) {
    bundle.tooltipCallback = onShowListener
  }

  override fun showSafely() {
    kotlin.runCatching {
      show()
    }
  }

  override fun setDismissOnOutsideTouch(isShould: Boolean) {
    isOutsideTouchable = isShould
  }

  override fun setTouchableWithClick(
    touchable: Boolean,
    listener: View.OnClickListener?
  ) {
    bundle.clickListener = listener
    if (touchable) {
      isTouchable = true
      if (listener != null) {
        // Throws if the layout has no tooltipRoot view; the listener is still stored in the bundle
        // first.
        val rootView: View = contentView.findViewById<View>(IdRes2.tooltipRoot)!!
        rootView.setOnClickListener(listener)
      }
    } else {
      isTouchable = false
    }
  }

  override fun getBundle(): TooltipBundle {
    return helper.bundle
  }

  override fun setShouldIntercept(isShould: Boolean) {
  }

  override fun setOnDismissListener2(onDismissListener: Tooltip.DismissCallback?) {
    bundle.animationListener = onDismissListener
  }

  override fun isShowing(): Boolean = super.isShowing()

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    super.dismiss()
  }

  override fun show() {
    // Without an anchor view, a negative anchorX or anchorY leaves no position, so nothing is
    // shown.
    if (bundle.anchorView == null && (bundle.anchorX < 0 || bundle.anchorY < 0)) {
      return
    }
    // Example: TOP does not fit, so BOTTOM is tried; if that also fails, the tooltip shows only
    // when the bundle is cancelable.
    if (!helper.updateLocation()) {

      when (bundle.position) {
        TooltipPosition.START -> bundle.position = TooltipPosition.END
        TooltipPosition.END -> bundle.position = TooltipPosition.START
        TooltipPosition.BOTTOM -> bundle.position = TooltipPosition.TOP
        TooltipPosition.TOP -> bundle.position = TooltipPosition.BOTTOM
      }
      updateBundle(bundle)

      if (helper.updateLocation() || bundle.cancelable) {
        showAtAnchor()
      }
    } else {
      showAtAnchor()
    }
  }

  // dismiss different from super.dismiss
  override fun dismiss() {
    if (bundle.animated) {
      // The flag keeps repeated calls during the animation from starting a second animation and a
      // second delayed dismissal.
      if (!dismissing) {
        helper.runAnimation(helper.locationData, false)
        dismissing = true
        BPEATransmitHandler().postDelayed(
          {
            super.dismiss()
            dismissing = false
          },
          bundle.animationDuration
        )
      }
    } else {
      super.dismiss()
    }
  }

  override fun refresh() {
    updateBundle(bundle)
  }

  fun updateBundle(bundle: TooltipBundle) {
    // The helper and this window must share one bundle, and initialize has to run before
    // setupContent.
    helper.bundle = bundle
    this.bundle = bundle

    helper.initialize()
    helper.setupContent()
  }
}
