/*
 * Arranges visible children in wrapped rows. onMeasure and onLayout walk the children in the same
 * order with the same wrap rule, so the rows that are measured are the rows that are laid out.
 * Gone children take no space. The bind helpers rebuild the children from a list, one view per
 * item.
 */
package com.bytedance.i18n.android.magellan.mux.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out in rows, start to end, moving a child that doesn't fit the row's
 * remaining width to the next row. Children take margin layout params.
 */
open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /** Replaces the children with one view per item: [create] makes it, [bind] fills it once added. */
    fun <T> bindItemViews(items: List<T>, create: (index: Int) -> View, bind: (view: View, item: T, index: Int) -> Unit) {
        // Every earlier child is removed first, so each call leaves exactly one view per item, in
        // list order.
        removeAllViews()
        items.forEachIndexed { index, item ->
            val view = create(index)
            // The view is added before bind runs, so bind sees it attached with this layout's
            // params.
            addView(view)
            bind(view, item, index)
        }
    }

    fun <T> bindItems(items: List<T>, contextCreator: (index: Int) -> View, bind: (view: View, item: T, index: Int) -> Unit) =
        bindItemViews(items, contextCreator, bind)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With no width bound a row never wraps, so all children go on one row.
        val limit = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var usedHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Children are measured against the whole spec with no width counted as used, so each
            // may be as wide as the full available width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A row wraps only when it already holds something, so a child wider than the limit
            // gets a row to itself instead of leaving an empty row above it. Example: with a limit
            // of 100 and widths 60 then 50, 60 + 50 > 100, so the 50 starts row two; usedWidth is
            // 60 and the height is both row heights added.
            if (lineWidth > 0 && lineWidth + w > limit) {
                usedHeight += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += w
            lineHeight = max(lineHeight, h)
            usedWidth = max(usedWidth, lineWidth)
        }
        // The last row's height is added here because the loop adds a row's height only when the
        // next row starts.
        usedHeight += lineHeight
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(usedHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The right edge that children may reach, in this view's own coordinates.
        val limit = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            // Same wrap rule as onMeasure, with x starting at the left padding instead of zero.
            if (x > paddingLeft && x + w > limit) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            lineHeight = max(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams =
        if (p is MarginLayoutParams) MarginLayoutParams(p) else MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
