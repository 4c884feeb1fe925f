/*
 * Builds a horizontal, vertically centred row from the drag-time layout, with this view as the
 * direct parent of the layout's views.
 */
package com.bytedance.mux.extension.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bytedance.mux.extension.player.databinding.ViewPlayerTimeBinding

/** The time shown over the video while its progress is dragged: "current / total". */
class MuxPlayerTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val viewBinding: ViewPlayerTimeBinding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Inflating with this view as parent puts the layout's views straight into this row, so
        // the orientation and gravity set above apply to them.
        viewBinding = ViewPlayerTimeBinding.inflate(LayoutInflater.from(context), this)
    }
}
