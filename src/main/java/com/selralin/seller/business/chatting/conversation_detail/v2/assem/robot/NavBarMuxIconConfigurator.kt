/*
 * Configures a MuxIconBuilder for the nav bar icon. It sets the icon from ChatResources and then
 * sizes the icon to the same pixel value in both dimensions. The value is converted from 21dp
 * using system display metrics.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.res.Resources
import android.util.TypedValue
import ui.drawable2.MuxIconBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.math.roundToInt

internal object NavBarMuxIconConfigurator : Function1<MuxIconBuilder, Unit> {
    override fun invoke(builder: MuxIconBuilder) {
        builder.setIcon(ChatResources.ChatIntegerRes.navIcon)
        // For example, 21dp at density 2.0 gives 42px. It
        // uses system metrics, not the activity's.
        val dimension = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            21.0f,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        // The width uses the rounded pixel value computed above.
        builder.setWidth(dimension)
        // The height repeats the same conversion, so the icon stays square, for example 42 by 42
        // px at density 2.0.
        builder.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                21.0f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        )
    }
}
