/*
 * Draws section backgrounds behind list items and insets the items that belong to a section. For
 * each cell, getItemOffsets asks the section data manager whether its bound item sits in a
 * section. If so, the cell gets side padding, plus top padding as the first item and bottom
 * padding as the last. onDraw asks the section finder for section rectangles and paints each by
 * its style with one shared Paint. It hands each rectangle back to SectionRectPool straight after
 * drawing it.
 */
package com.selralin.seller.business.dynamiclistv2.section.section_finder

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import diff.DiffableItem
import section.SectionDataManager as SectionDataControl
import section.SectionRectFinder as SectionFinder
import section.SectionRect
import section.SectionRectPool
import section.SectionStyle
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.ies.powerlist.PowerCell
import app.resource.ids.AttrIds

class SectionItemDecoration(
    private val sectionFinder: SectionFinder,
    private val sectionDataControl: SectionDataControl,
    context: Context,
) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint()

    /**
     * Left, top, right and bottom insets of 12, 8, 12 and 0 dp, converted with system display
     * metrics rather than the given context: at density 3 they are 36, 24, 36 and 0 px.
     */
    val padding = RectF(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics),
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics),
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics),
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)
    )

    /**
     * Added to padding only in getItemOffsets; drawSection places the background edges from
     * padding alone.
     */
    private val extraPadding = RectF(0f, 0f, 0f, 0f)

    /**
     * Resolved once at construction, falling back to black when resolveColor returns null.
     */
    private val strokeColor =
        MuxResourceUtils.resolveColor(context, AttrIds.strokeColorAttr) ?: Color.BLACK

    private val fillColor = MuxResourceUtils.resolveColor(context, AttrIds.fillColorAttr) ?: Color.WHITE
    private val shadowColor = Color.parseColor("#44000000")

    private fun drawSection(
        c: Canvas,
        parent: RecyclerView,
        sectionRect: SectionRect
    ) {
        // The horizontal edges match the item side insets, while the vertical edges come from the
        // section rect.
        val left = padding.left
        val top = sectionRect.getTop()
        val right = parent.width - padding.right
        val bottom = sectionRect.getBottom()
        // Every branch sets color and style itself because the Paint is reused across sections and
        // keeps whatever the previous draw left on it.
        when (sectionRect.getSectionInfo().getStyle()) {
            SectionStyle.SOLID_WHITE -> {
                paint.color = fillColor
                paint.style = Paint.Style.FILL
                c.drawRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    cornerRadius,
                    cornerRadius,
                    paint
                )
            }
            SectionStyle.TRANSPARENT -> {
                paint.color = Color.TRANSPARENT
                paint.style = Paint.Style.FILL
                c.drawRect(
                    left,
                    top,
                    right,
                    bottom,
                    paint
                )
            }
            SectionStyle.SOLID_WHITE_BORDER -> {
                paint.color = fillColor
                paint.style = Paint.Style.FILL
                paint.setShadowLayer(shadowRadius, 0f, shadowOffsetY, shadowColor)
                c.drawRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    cornerRadius,
                    cornerRadius,
                    paint
                )
                // Cleared before the border so the stroke casts no shadow and the next section
                // starts without one.
                paint.clearShadowLayer()
                paint.color = strokeColor
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = borderWidth
                c.drawRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    cornerRadius,
                    cornerRadius,
                    paint
                )
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val viewHolder = parent.getChildViewHolder(view)
        val key = if (viewHolder is PowerCell<*>) viewHolder.boundItem() as? DiffableItem else null
        val info = sectionDataControl.findSectionOf(key)
        // Views outside a section keep the zero offsets set by super.
        if (info != null) {
            // toInt() truncates: at density 2.625 the 12 dp inset is 31.5 px in drawSection but 31
            // px here.
            outRect.left = (padding.left + extraPadding.left).toInt()
            outRect.right = (padding.right + extraPadding.right).toInt()
            // An item that is both first and last in its section gets both top and bottom padding.
            if (info.isFirstItem()) {
                outRect.top = (padding.top + extraPadding.top).toInt()
            }
            if (info.isLastItem()) {
                outRect.bottom = (padding.bottom + extraPadding.bottom).toInt()
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.childCount == 0) return
        val sections = sectionFinder.findSectionRects(parent)
        sections.forEach {
            drawSection(c, parent, it)
            // The rect goes back to the pool right after drawing, so it must not be kept or read
            // past this call.
            SectionRectPool.recycle(it)
        }
    }

    companion object {
        /**
         * Computed once and shared by all instances, from system metrics: a 4 dp radius is 12 px
         * at density 3.
         */
        private val cornerRadius =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                Resources.getSystem().displayMetrics
            )
        private val borderWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0.5f,
                Resources.getSystem().displayMetrics
            )
        private val shadowRadius =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            )
        private val shadowOffsetY =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            )
    }
}
