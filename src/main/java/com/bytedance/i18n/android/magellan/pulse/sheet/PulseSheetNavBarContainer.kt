/*
 * Shows a nav bar that fades from its old actions to new ones whenever the actions change. Two
 * PulseNavBar views are stacked in this FrameLayout. setNavActions picks the path: null hides both
 * bars, the first non-null set appears at once, and each later change loads the new actions into
 * the primary bar and the previous ones into the secondary bar before the animator fades between
 * them. currentActions keeps the last actions between calls, and it decides whether a fade
 * happens.
 */
package com.bytedance.i18n.android.magellan.pulse.sheet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ui.pulsenav.PulseNavBar

internal class PulseSheetNavBarContainer @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

  private var primaryNavBar: PulseNavBar =
    PulseNavBar(context)

  private var secondaryNavBar: PulseNavBar =
    PulseNavBar(context)

  /**
   * Progress goes from 0 to 1 over 200 ms, so the two alphas always add up to 1. For example, at
   * 0.25 the secondary bar is at 0.75 and the primary bar is at 0.25.
   */
  private val crossfadeAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
    duration = 200L
    addUpdateListener {
      val progress = it.animatedValue as Float
      secondaryNavBar.alpha = 1 - progress
      primaryNavBar.alpha = progress
    }
    addListener(object : AnimatorListenerAdapter() {
      // Once the fade ends, the old bar goes GONE, leaving only the primary bar laid out and able
      // to take touches.
      override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        primaryNavBar.visibility = View.VISIBLE
        secondaryNavBar.visibility = View.GONE
      }
    })
  }

  private var currentActions: PulseNavBar.NavActions? = null

  init {
    // The secondary bar is added first, so the primary bar draws above it during the fade.
    addView(secondaryNavBar)
    addView(primaryNavBar)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Stops any further frames from changing the bars' alpha after the view leaves the window.
    crossfadeAnimator.cancel()
  }

  fun setNavActions(actions: PulseNavBar.NavActions?) {
    // Stops a fade that is still running, so its later frames can't overwrite the alpha and
    // visibility set below.
    if (crossfadeAnimator.isRunning) {
      crossfadeAnimator.cancel()
    }

    if (actions == null) {
      primaryNavBar.visibility = View.GONE
      secondaryNavBar.visibility = View.GONE
    } else {
      // With no previous actions there is nothing to fade from, so the new bar shows fully opaque
      // right away.
      if (currentActions == null) {
        primaryNavBar.visibility = View.VISIBLE
        primaryNavBar.alpha = 1f
        primaryNavBar.setNavActions(actions)

        secondaryNavBar.visibility = View.GONE
      } else {
        // Crossfade from the previous actions to the new ones
        primaryNavBar.visibility = View.VISIBLE
        secondaryNavBar.visibility = View.VISIBLE

        primaryNavBar.alpha = 0f
        secondaryNavBar.alpha = 1f

        primaryNavBar.setNavActions(actions)
        // The secondary bar takes the outgoing actions, so the fade visibly goes from old to new.
        currentActions?.let { secondaryNavBar.setNavActions(it) }
        crossfadeAnimator.start()
      }
    }
    // This is stored after the branches, so a null call resets the state and the next non-null
    // call skips the fade.
    currentActions = actions
  }

  companion object

}
