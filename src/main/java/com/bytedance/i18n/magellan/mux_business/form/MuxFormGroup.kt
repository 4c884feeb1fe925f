/*
 * Lays children out as a LinearLayout that reserves a gap before each child following a visible
 * sibling, paints a divider drawable into that gap and clips child drawing to a rounded rectangle.
 * Divider settings come from XML attributes or setDividerDrawable. Each measure pass writes the
 * gap into child margins before the superclass measures, so layout and drawing agree on divider
 * positions. onSizeChanged rebuilds the clip path used by dispatchDraw, and the group hides itself
 * when no child is VISIBLE.
 */
package com.bytedance.i18n.magellan.mux_business.form

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import uikit.pixelSize

class MuxFormGroup : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var dividerAttrIndex = 0

    private var dividerDrawable: Drawable? = null
    private var dividerWidth = 0
    private var dividerHeight = 0
    private var dividerPadding = 0

    /**
     * Bit flags from the companion constants; only the SHOW_DIVIDER_MIDDLE bit is read when
     * deciding where dividers go.
     */
    private var showDividers = SHOW_DIVIDER_NONE

    private val showDividersBeginning = SHOW_DIVIDER_BEGINNING

    private val showDividersMiddle = SHOW_DIVIDER_MIDDLE

    private val styleAttrs = intArrayOf(
        android.R.attr.divider,
        android.R.attr.showDividers,
        android.R.attr.dividerPadding
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Indices into the returned array follow styleAttrs order: 0 is divider, 1 is
        // showDividers, 2 is dividerPadding.
        val a = context.obtainStyledAttributes(attrs, styleAttrs)
        setDividerDrawable(a.getDrawable(dividerAttrIndex))
        dividerPadding = a.getDimensionPixelSize(2, 0)
        showDividers = a.getInteger(1, SHOW_DIVIDER_NONE)
        a.recycle()
    }

    private fun drawVerticalDividers(canvas: Canvas) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child != null && child.visibility != GONE) {
                if (shouldDrawDividerAt(i)) {
                    val layoutParams = child.layoutParams as LayoutParams
                    // Left edge of the child's margin box, where applyDividerMargins reserved
                    // dividerWidth pixels.
                    val position = child.left - layoutParams.leftMargin
                    drawVerticalDivider(canvas, position)
                }
            }
        }
    }

    /**
     * Spans the content width inset by dividerPadding: width 300, side padding 16 and
     * dividerPadding 8 give left 24, right 276.
     */
    private fun drawHorizontalDivider(canvas: Canvas, top: Int) {
        dividerDrawable!!.setBounds(
            paddingLeft + dividerPadding,
            top,
            width - paddingRight - dividerPadding,
            top + dividerHeight
        )
        dividerDrawable!!.draw(canvas)
    }

    private fun drawHorizontalDividers(canvas: Canvas) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child != null && child.visibility != GONE) {
                if (shouldDrawDividerAt(i)) {
                    val layoutParams =
                        child.layoutParams as LayoutParams
                    // Top of the margin gap reserved by applyDividerMargins: a child at top 100
                    // with a 1px divider margin gets its divider from 99 to 100.
                    val position = child.top - layoutParams.topMargin
                    drawHorizontalDivider(canvas, position)
                }
            }
        }
    }
    /**
     * True only for an index past the first when the middle flag is set and some earlier child is
     * not GONE, so no divider precedes the first visible child.
     */
    private fun shouldDrawDividerAt(childIdx: Int): Boolean {
        val count = childCount
        if (childIdx == 0 || childIdx == count) return false
        if (showDividers and SHOW_DIVIDER_MIDDLE != 0) {
            var hasVisibleViewBefore = false
            for (i in (childIdx - 1) downTo 0) {
                if (getChildAt(i).visibility != GONE) {
                    hasVisibleViewBefore = true
                    break
                }
            }
            return hasVisibleViewBefore
        }
        return false
    }

    private fun applyDividerMargins() {
        var i = 0
        val count = childCount
        while (i < count) {
            val child = getChildAt(i)
            val index = indexOfChild(child)
            val lastParams = child.layoutParams as LayoutParams
            // Matching children get their top or left margin set to the divider size before
            // measuring, so LinearLayout spaces children around the dividers.
            if (shouldDrawDividerAt(index)) {
                if (orientation == VERTICAL) {
                    lastParams.topMargin = dividerHeight
                } else {
                    lastParams.leftMargin = dividerWidth
                }
            }
            i += 1
        }
    }

    companion object {

        /**
         * <p> A flag that specifies no dividers should be showed.
         */
        const val SHOW_DIVIDER_NONE = 0

        /**
         * <p> A flag that specifies the beginning divider should be showed.
         */
        const val SHOW_DIVIDER_BEGINNING = 1

        /**
         * <p> A flag that specifies dividers should be showed between items.
         */
        const val SHOW_DIVIDER_MIDDLE = 1 shl 1

        private const val RADIUS = 4f
        private fun isViewVisible(it: View) = it.visibility == View.VISIBLE
    }

    private var clipPath = Path()
    private var clipBounds = RectF()

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()

        // Children draw through the rounded-rect clip; save and restore keep the clip from
        // reaching drawing after dispatchDraw.
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    fun drawVerticalDivider(canvas: Canvas?, left: Int) {
        dividerDrawable!!.setBounds(
            left,
            paddingTop + dividerPadding,
            left + dividerWidth,
            height - paddingBottom - dividerPadding
        )
        dividerDrawable!!.draw(canvas!!)
    }

    /**
     * Runs only with a divider set, as setDividerDrawable enables drawing just then; vertical
     * orientation draws dividers between rows, otherwise between columns.
     */
    override fun onDraw(canvas: Canvas) {
        if (dividerDrawable != null) {
            if (orientation == VERTICAL) {
                drawHorizontalDividers(canvas)
            } else {
                drawVerticalDividers(canvas)
            }
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        applyDividerMargins()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // After measuring, the group becomes GONE when no child is VISIBLE, so a group of hidden
        // children takes no space.
        visibility = if (children.filter(::isViewVisible).count() > 0) View.VISIBLE else View.GONE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        clipBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        // 4dp converted with the system display metrics rather than this view's context; at
        // density 2.0 this is 8.0 before pixelSize().
        val radiusPixelSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            RADIUS,
            Resources.getSystem().displayMetrics
        ).pixelSize()

        clipPath.addRoundRect(
            clipBounds,
            radiusPixelSize,
            radiusPixelSize,
            Path.Direction.CW
        )

    }

    override fun setDividerDrawable(divider: Drawable?) {
        if (divider === dividerDrawable) {
            return
        }
        dividerDrawable = divider
        if (divider != null) {
            dividerWidth = divider.intrinsicWidth
            dividerHeight = divider.intrinsicHeight
        } else {
            dividerWidth = 0
            dividerHeight = 0
        }
        // Enables onDraw only when there is a divider, and requestLayout reruns onMeasure so child
        // margins pick up the new size.
        setWillNotDraw(divider == null)
        requestLayout()
    }
}
