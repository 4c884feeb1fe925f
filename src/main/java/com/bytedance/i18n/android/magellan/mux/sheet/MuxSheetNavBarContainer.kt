/*
 * Shows nav actions in a frame with two stacked nav bars, cross-fading when one non-null set of
 * actions replaces another. The primary bar always receives the newest actions, while the
 * secondary briefly shows the previous ones and fades out. The stored last actions decide between
 * hiding, an instant show, or a fade.
 */
package com.bytedance.i18n.android.magellan.mux.sheet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar

class MuxSheetNavBarContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val primaryBar: MuxNavBar = MuxNavBar(context)
    private val secondaryBar: MuxNavBar = MuxNavBar(context)
    /**
     * Last actions given to setNavActions; while null, no bar shows them, so the next non-null set
     * appears without a fade.
     */
    private var navActions: MuxNavBar.NavActions? = null

    // Cross-fades from the previous actions bar to the new one
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200L
        addUpdateListener {
            val alpha = it.animatedValue as Float
            secondaryBar.alpha = 1-alpha
            primaryBar.alpha = alpha
        }
        addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                primaryBar.visibility = VISIBLE
                secondaryBar.visibility = GONE
            }
        })
    }

    init {
        // Secondary is added first so the primary bar draws on top of it.
        addView(secondaryBar)
        addView(primaryBar)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    fun setNavActions(navActions: MuxNavBar.NavActions?) {
        // Cancelling also runs the end listener, so the visibilities it sets are then overridden
        // by the branches below.
        if (animator.isRunning) {
            animator.cancel()
        }
        if (navActions == null) {
            primaryBar.visibility = GONE
            secondaryBar.visibility = GONE
        } else if (this.navActions == null) {
            primaryBar.visibility = VISIBLE
            primaryBar.alpha = 1f
            primaryBar.setNavActions(navActions)
            // We do not care secondary bar with null navActions
            secondaryBar.visibility = GONE
        } else {
            primaryBar.visibility = VISIBLE
            secondaryBar.visibility = VISIBLE

            primaryBar.alpha = 0f
            secondaryBar.alpha = 1f
            primaryBar.setNavActions(navActions)
            // The previous actions move to the secondary bar, which starts opaque and fades to 0
            // as the primary rises from 0 to 1 over 200 ms.
            this.navActions?.let { secondaryBar.setNavActions(it) }
            animator.start()
        }
        this.navActions = navActions
    }

    companion object
}
