/*
 * Sets up a nav bar icon builder with the nav bar icon resource and a square size of 21 dp
 * converted to whole pixels.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.res.Resources
import android.util.TypedValue
import ui.drawable2.MuxIconBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.math.roundToInt

object ChatIconSizeConfig : (MuxIconBuilder) -> Unit {
    override fun invoke(builder: MuxIconBuilder) {
        builder.setIcon(ChatResources.ChatIntegerRes.navBarIcon)
        // Uses system display metrics rather than a view's context; at density 1.5, 21 dp gives
        // 31.5, which roundToInt turns into 32 px.
        builder.setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f, Resources.getSystem().displayMetrics).roundToInt())
        builder.setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f, Resources.getSystem().displayMetrics).roundToInt())
    }
}
