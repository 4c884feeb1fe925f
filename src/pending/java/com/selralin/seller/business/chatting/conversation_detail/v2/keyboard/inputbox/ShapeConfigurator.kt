/*
 * Fills a MuxShapeBuilder with the chat background colour and 8dp rounded corners. The class is a
 * plain function value, so it can be passed wherever a shape-configuring lambda is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.shape.MuxShapeBuilder
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources

class ShapeConfigurator(private val context: Context) : (MuxShapeBuilder) -> Unit {
    override fun invoke(shape: MuxShapeBuilder) {
        // The colour is resolved through the given context, but the radius below is converted with
        // system display metrics rather than that context's resources.
        shape.setColor(MuxResourceUtils.getColor(context, ChatResources.color.shape_background))
        // 8dp converted to pixels.
        shape.setCornerRadius(TypedValue.applyDimension(1, 8f, Resources.getSystem().displayMetrics))
    }
}
