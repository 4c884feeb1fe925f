/*
 * A vertical LinearLayout that animates its height between 0 and the summed measured height of its
 * children. expand and collapse run ValueAnimators whose frames write layoutParams.height. When an
 * animation ends they restore WRAP_CONTENT, so later content changes resize the layout normally. A
 * global layout listener, registered only while the view is attached, records the full height
 * once, the first time the view lays out while visible.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

class ExpandableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private var expandedHeight = 0
    private var expanded = false
    /**
     * Holding the listener in a field lets the same instance be removed on detach.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { captureHeight(this) }

    init {
        orientation = VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }

    private fun captureHeight(layout: ExpandableLinearLayout) {
        // The height is recorded only while it is still 0 and the view is visible. expand()
        // re-measures on its own.
        if (layout.expandedHeight != 0 || layout.visibility != View.VISIBLE) return
        layout.measureChildren()
        layout.expandedHeight = layout.getChildHeight()
    }

    private fun applyCollapseFrame(layout: ExpandableLinearLayout, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        layout.layoutParams.height = value
        // At the last frame the layout returns to WRAP_CONTENT but becomes GONE, so it takes no
        // space.
        if (value == 0) {
            layout.layoutParams.height = LayoutParams.WRAP_CONTENT
            layout.visibility = View.GONE
        }
        layout.requestLayout()
    }

    private fun applyExpandFrame(layout: ExpandableLinearLayout, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        layout.layoutParams.height = value
        // Integer frames end exactly on expandedHeight. For children 100 and 140 the last frame is
        // 240, and the layout then returns to WRAP_CONTENT.
        if (value == layout.expandedHeight) {
            layout.layoutParams.height = LayoutParams.WRAP_CONTENT
        }
        layout.requestLayout()
    }

    private fun getChildHeight(): Int {
        return (0 until childCount).sumOf { getChildAt(it).measuredHeight }
    }

    fun collapse(useAnimation: Boolean) {
        expanded = false
        if (useAnimation) {
            // The animation starts from the current measured height, so a partly expanded layout
            // collapses from where it is.
            ValueAnimator.ofInt(measuredHeight, 0).apply {
                addUpdateListener { animation -> applyCollapseFrame(this@ExpandableLinearLayout, animation) }
                duration = 300
                start()
            }
        } else {
            layoutParams.height = LayoutParams.WRAP_CONTENT
            visibility = View.GONE
            requestLayout()
        }
    }

    fun expand(useAnimation: Boolean) {
        expanded = true
        // Height is measured before showing, because a GONE layout has no up-to-date child sizes.
        measureChildren()
        expandedHeight = getChildHeight()
        if (useAnimation) {
            // The height is set to 0 before the view is made visible, so its full content does not
            // flash before the first frame.
            layoutParams.height = 0
            visibility = View.VISIBLE
            ValueAnimator.ofInt(0, expandedHeight).apply {
                addUpdateListener { animation -> applyExpandFrame(this@ExpandableLinearLayout, animation) }
                duration = 300
                start()
            }
        } else {
            layoutParams.height = LayoutParams.WRAP_CONTENT
            visibility = View.VISIBLE
            requestLayout()
        }
    }

    private fun measureChildren() {
        // Children are measured at the layout's own measured width, which is 0 if the layout has
        // never been measured.
        val widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        // An UNSPECIFIED height lets each child report its full natural height.
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        for (i in 0 until childCount) {
            getChildAt(i).measure(widthSpec, heightSpec)
        }
    }
}
