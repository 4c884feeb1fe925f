/*
 * A full-width text view for a section title cell that styles its text once at construction and
 * then takes content from each bound cell. setData shows the cell's title and turns the cell's
 * paddings, given in dp, into pixel margins. The impression id is the key of the cell returned by
 * getAppCell, or an empty string when that is null.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import app.cell.SectionTitleCellVO
import resources.ColorResources
import impression.ImpressionAware
import app.section.DataHost
import dimension.DimensionUtils
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.setMargins

class SectionTitleCellView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MuxTextView(context, attrs, defStyleAttr), DataHost<SectionTitleCellVO>,
    ImpressionAware {

    init {
        // Width matches the parent and height wraps the text, so the title spans the whole row.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setMuxFont(403)
        setTextColorRes(ColorResources.sectionTitleTextColor)
    }

    override fun setData(cell: SectionTitleCellVO?) {
        setText(cell?.title)
        // Entries 0 to 3 feed setMargins' four arguments in order, and a null cell, null list or
        // short list gives 0 for each missing entry; for example, [16, 8] at density 2.0 gives 32,
        // 16, 0 and 0 px.
        val margin = cell?.data?.paddings
        // Density comes from the system display metrics, not from this view's context.
        val displayMetrics = Resources.getSystem().displayMetrics
        // The cell's paddings are given in dp and applied as pixel margins
        setMargins(
            DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                margin?.getOrNull(0)?.toFloat() ?: 0f, displayMetrics)),
            DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                margin?.getOrNull(1)?.toFloat() ?: 0f, displayMetrics)),
            DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                margin?.getOrNull(2)?.toFloat() ?: 0f, displayMetrics)),
            DimensionUtils.roundToInt(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                margin?.getOrNull(3)?.toFloat() ?: 0f, displayMetrics)),
        )
    }

    override fun getImpressionId(): String {
        val cell = getAppCell()
        return cell?.key ?: ""
    }

    /**
     * Calls ImpressionAware's recycle explicitly, so that supertype's version is the one that
     * runs.
     */
    override fun recycle() {
        super<ImpressionAware>.recycle()
    }
}
