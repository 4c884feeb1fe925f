/*
 * Renders an IndexItem as one full-width text row 24dp tall, with an 8dp end dimension, 16dp
 * horizontal padding and the item's index text. Every bind replaces the layout params and
 * reapplies the same sizes, so a recycled view never keeps sizes from an earlier item. Each dp
 * value is turned into pixels with the system display metrics instead of the view's own context,
 * then rounded to an Int. For example, at a density of 2.0 the row height comes out as 48 pixels.
 */
package com.selralin.seller.business.account.impl.business.region

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyDimens
import com.bytedance.i18n.android.magellan.mux.tools.applyPaddings
import com.bytedance.ies.powerlist.PowerCell
import dimension.DimensionUtils
import regionmodel.IndexItem

class ListIndexCell : PowerCell<IndexItem>() {

    override fun onCreateItemView(parent: ViewGroup): View {
        return MuxTextView(parent.context)
    }

    override fun onBindItemView(item: IndexItem) {
        (itemView as MuxTextView).apply {
            // Fresh MarginLayoutParams on each bind, so the 24dp height is applied before the end
            // dimension and padding helpers run.
            this@apply.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        Resources.getSystem().displayMetrics
                    )
                ))
            // Holds a reference to the params object just set, not a copy.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            applyDimens(
                end = DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    )
                )
            )
            applyPaddings(
                horizontal = DimensionUtils.roundToInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                    )
                )
            )
            // Reassign the margin params captured before the margin and padding updates
            layoutParams = params

            // The font code is passed as it stands.
            setMuxFont(53)
            text = item.indexText()
        }
    }
}
