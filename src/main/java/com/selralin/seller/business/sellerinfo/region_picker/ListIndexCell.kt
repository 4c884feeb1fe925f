/*
 * Renders an IndexedItem's index text as a full-width row 24dp tall, with an 8dp top margin and a
 * 16dp start margin.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyMarginsPosted
import com.bytedance.ies.powerlist.PowerCell
import kotlin.math.roundToInt
import region.picker.IndexedItem

class ListIndexCell : PowerCell<IndexedItem>() {
  override fun onCreateView(parent: ViewGroup): View {
    val context = parent.context
    // The view starts bare; all sizing happens in onBind.
    return MuxTextView(context = context)
  }

  override fun onBind(t: IndexedItem) {
    (itemView as MuxTextView).apply {
      // Layout params are rebuilt on every bind, converting dp with the system display metrics
      // rather than the view's context and rounding to whole pixels.
      layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          24F,
          Resources.getSystem().displayMetrics,
        ).roundToInt(),
      )

      // Casts the params just set so both margins land on that same instance before it is assigned
      // back.
      layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        applyMargins(
          top = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8F,
            Resources.getSystem().displayMetrics,
          ).roundToInt(),
        )
        applyMarginsPosted(
          start = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16F,
            Resources.getSystem().displayMetrics,
          ).roundToInt(),
        )
      }

      setMuxFont(53)

      text = t.index
    }
  }
}
