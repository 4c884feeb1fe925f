/*
 * Styles a MuxShapeBuilder for the chat input box by filling it with the chat_input_box_background
 * color, resolved through the given context, and rounding its corners.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.shape.MuxShapeBuilder
import com.bytedance.i18n.android.magellan.mux.tools.MuxTools
import com.bytedance.i18n.magellan.business.chatting.impl.R

class MuxShapeConfigurer(
    private val context: Context
) : (MuxShapeBuilder) -> Unit {

    override fun invoke(muxShape: MuxShapeBuilder) {
        applyShape(muxShape)
    }

    private fun applyShape(muxShape: MuxShapeBuilder) {
        muxShape.setColor(MuxTools.getColor(context, R.color.chat_input_box_background))
        // The 8dp radius is converted with system display metrics, not the context's; at density
        // 2.0 it becomes 16 pixels.
        muxShape.setCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics,
            )
        )
    }
}
