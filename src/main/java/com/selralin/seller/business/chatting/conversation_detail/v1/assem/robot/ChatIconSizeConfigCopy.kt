/*
 * Gives a nav bar icon builder the nav bar icon resource and a size of 21 by 21 dp, converted to
 * whole pixels.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.res.Resources
import android.util.TypedValue
import ui.drawable2.MuxIconBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.math.roundToInt

object ChatIconSizeConfigCopy : (MuxIconBuilder) -> Unit {
    override fun invoke(builder: MuxIconBuilder) {
        builder.setIcon(ChatResources.ChatIntegerRes.navBarIcon)
        // Uses the system display metrics; at density 2.0, 21 dp becomes 42.0 and rounds to 42 px.
        builder.setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f, Resources.getSystem().displayMetrics).roundToInt())
        builder.setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f, Resources.getSystem().displayMetrics).roundToInt())
    }
}
