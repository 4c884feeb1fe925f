/*
 * Shape-builder callback that styles the input box background: it fills it with the chat input
 * background colour resolved against the given context and rounds the corners by 8dp.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.shape.MuxShapeBuilder
import com.bytedance.i18n.android.magellan.mux.tools.MuxColorTools
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources

internal class MuxShapeLambda(private val context: Context) : (MuxShapeBuilder) -> Unit {
    override fun invoke(shape: MuxShapeBuilder) {
        shape.run {
            setColor(MuxColorTools.getColor(context, ChatResources.Colors.inputBoxBackground))
            // The dp-to-pixel conversion uses the system display metrics, not the context's; at
            // density 2.0 this gives 16px.
            setCornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f, Resources.getSystem().displayMetrics
                )
            )
        }
    }
}
