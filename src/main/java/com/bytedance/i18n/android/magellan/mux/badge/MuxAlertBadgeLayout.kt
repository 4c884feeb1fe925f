/*
 * FrameLayout that draws a badge over one of its descendants using a MuxAlertBadgeDrawable. Styled
 * attributes build the drawable and set the badge properties; text setters rebuild and measure the
 * drawable, and offset setters request layout. onLayout picks the attached view, sums its position
 * up to this layout and turns that into the badge's top-left anchor. drawBadge then translates the
 * canvas to that anchor, called from drawChild after the attached child or from dispatchDraw after
 * all children when topmost is set.
 */
package com.bytedance.i18n.android.magellan.mux.badge

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import com.bytedance.i18n.android.magellan.mux.tools.isViewRtl
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadgeDrawable as BadgeDrawable
import drawable.BadgeTextFormatter
import resource.DefaultValues
import resources.MuxStyleable
import dimension.DimensionUtils

open class MuxAlertBadgeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,

    ) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Computed once for the class from the system display metrics; onLayout uses it for every
         * variant other than 0, independent of the dotSize property.
         */
        private val defaultDotSize = DimensionUtils.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                Resources.getSystem().displayMetrics
            )
        )
    }

    private val style: BadgeDrawable

    var variant = 0
        set(value) {
            field = value
            refreshBadge()
        }

    var count = 0
        set(value) {
            field = value
            refreshBadge()
        }

    var maxCount = 0
        set(value) {
            field = value
            refreshBadge()
        }

    /**
     * Added to the anchor's x in LTR and subtracted in RTL, so a positive value shifts the badge
     * toward the end edge in both directions; offsetY is simply added.
     */
    var offsetX = 0
        set(value) {
            field = value
            requestLayout()
        }

    var offsetY = 0
        set(value) {
            field = value
            requestLayout()
        }

    var dotSize: Int
        get() = style.getDotSize()
        set(value) {
            style.setDotSize(value)
            if (style.getText().isNullOrEmpty()) {
                requestLayout()
            }
        }

    var fontSizeOffset: Float
        get() = style.getFontSizeOffset()
        set(value) {
            style.setFontSizeOffset(value)
            requestLayout()
        }

    private var attachedView: View? = null
    @IdRes
    var attachTo: Int = -1
        set(value) {
            field = value
            // A lookup by id finds only views already inflated at that moment; a null result is
            // looked up again in onLayout, then falls back to the first child.
            attachedView = if (field == -1) {
                null
            } else {
                findViewById(field)
            }
            requestLayout()
        }

    /**
     * Changed only by hideBadge and showBadge; while false drawBadge draws nothing, but placement
     * is still computed in onLayout.
     */
    private var visible = true

    /**
     * Badge top-left in this layout's coordinates after onLayout; accumulateOffset also uses them
     * as running sums while walking up the parents.
     */
    private var anchorX = 0
    private var anchorY = 0

    /**
     * When true the badge is drawn after every child, so no child covers it; when false it is
     * drawn right after the attached child, and children drawn later can overlap it.
     */
    private var topmost = false
        set(value) {
            field = value
            invalidate()
        }

    var borderColor
        get() = style.getBorderColor()
        set(value) {
            if (value != null) {
                style.setBorderColor(value)
            }
            invalidate()
        }

    var borderWidth
        get() = style.getBorderWidth()
        set(value) {
            style.setBorderWidth(value)
            invalidate()
        }


    var dotColor
        get() = style.getDotColor()
        set(value) {
            if (value != null) {
                style.setDotColor(value)
            }
            invalidate()

        }

    init {


        // Drawable attributes take the shared badge style attribute as default, while the layout
        // attributes below use the constructor's defStyleAttr; the dot size falls back to 6 dp
        // here.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            MuxStyleable.MuxAlertBadge,
            DefaultValues.muxAlertBadgeStyle, 0
        )

        style = BadgeDrawable(
            typedArray.getInt(MuxStyleable.MuxAlertBadge_styleType, 0),
            typedArray.getColor(MuxStyleable.MuxAlertBadge_foregroundColor, Color.WHITE),
            typedArray.getColor(MuxStyleable.MuxAlertBadge_backgroundColor, Color.BLACK),
            typedArray.getDimensionPixelSize(MuxStyleable.MuxAlertBadge_dotSize,DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6f,Resources.getSystem().displayMetrics)))
        )
        typedArray.recycle()

        val typedArray2 = context.obtainStyledAttributes(
            attrs,
            MuxStyleable.MuxAlertBadgeLayout,
            defStyleAttr, 0
        )
        variant = typedArray2.getInt(MuxStyleable.MuxAlertBadgeLayout_variant, 0)
        count = typedArray2.getInt(MuxStyleable.MuxAlertBadgeLayout_count, 0)
        maxCount = typedArray2.getInt(MuxStyleable.MuxAlertBadgeLayout_maxCount, 0)
        attachTo = typedArray2.getResourceId(MuxStyleable.MuxAlertBadgeLayout_attachTo, -1)

        topmost = typedArray2.getBoolean(MuxStyleable.MuxAlertBadgeLayout_topmost, false)
        offsetX = typedArray2.getDimensionPixelOffset(MuxStyleable.MuxAlertBadgeLayout_offsetX, 0)
        offsetY = typedArray2.getDimensionPixelOffset(MuxStyleable.MuxAlertBadgeLayout_offsetY, 0)
        typedArray2.recycle()

    }

    private fun drawBadge(canvas: Canvas) {
        if (!visible) {
            return
        }
        canvas.save()
        canvas.translate(anchorX.toFloat(), anchorY.toFloat())
        style.draw(canvas)
        canvas.restore()
    }

    // Sums the view's position up to this layout; a gone view moves the badge out of sight.
    private fun accumulateOffset(view: View) {
        if (view.visibility == View.GONE) {
            anchorX = Int.MIN_VALUE
            anchorY = Int.MIN_VALUE
            return
        }

        anchorX += view.left
        anchorY += view.top
        val parent = view.parent
        // Recursion ends at this layout, so the attached view must be a descendant of it with
        // every ancestor in between a View.
        if (parent != this) {
            accumulateOffset(parent as View)
        }

    }

    private fun refreshBadge() {
        style.setText(BadgeTextFormatter.format(variant, maxCount, count))
        style.measure()

        requestLayout()
    }

    fun hideBadge() {
        visible = false
        invalidate()
    }

    fun showBadge() {
        visible = true
        invalidate()
    }


    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (topmost) {
            drawBadge(canvas)
        }

    }


    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        val result = super.drawChild(canvas, child, drawingTime)

        if (!topmost && child == attachedView) {
            drawBadge(canvas)
        }

        return result
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)

        // With nothing cached and no children the method returns and the anchor keeps its old
        // value; otherwise attachTo is looked up again, then the first child is taken, and the
        // result is cached.
        val j: View = attachedView ?: run {
            if (childCount == 0) {
                return
            } else {
                ((if (attachTo != -1) findViewById<View>(attachTo) else null) ?: getChildAt(0)).also { attachedView = it }
            }
        }

        var childWidth = j.width

        var x = 0
        var y = 0

        // Reset to zero because accumulateOffset adds to the anchors; otherwise each pass would
        // build on the previous position.
        anchorX = x
        anchorY = y
        accumulateOffset(j)
        x = anchorX
        y = anchorY


        val badgeWidth = style.getBadgeWidth()
        val badgeHeight = style.getBadgeHeight()
        // Place the badge at the end edge of the attached view, mirrored for RTL layouts.
        anchorX = when (variant) {
            0 ->
                if (!isViewRtl()) x - badgeWidth / 2 + childWidth + offsetX
                else x - badgeWidth / 2 - offsetX
            else ->
                if (!isViewRtl()) x + childWidth - badgeWidth + defaultDotSize + offsetX
                else x - defaultDotSize - offsetX
        }
        // Example in LTR with variant 0: a child at x 100, y 50, width 40 and a 20 by 16 badge
        // give anchorX 100 - 10 + 40 = 130 and anchorY 50 - 8 = 42, so the badge is centred on the
        // child's top end corner.
        anchorY = y - (if (variant == 0) badgeHeight / 2 else defaultDotSize) + offsetY

        invalidate()

    }

    /**
     * The drawable is measured before the children, but this layout's own size comes only from its
     * children and the specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        style.measure()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
