/*
 * Configures a MuxIconBuilder with the chat icon resource and a square size of 21dp converted to
 * pixels, so it can be passed wherever an icon-setup lambda is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.res.Resources
import android.util.TypedValue
import ui.drawable2.MuxIconBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources.ChatIntegerRes
import kotlin.math.roundToInt

/**
 * icon配置
 */
internal object ChatIconConfig : Function1<MuxIconBuilder, Unit> {
    override fun invoke(muxIcon: MuxIconBuilder) {
        muxIcon.apply {
            setIcon(ChatIntegerRes.chatIcon)
            // Uses the system display metrics, not a view's context, so the size follows device
            // density; at density 2.75, 21dp gives 57.75, rounded to 58px.
            setWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    21.0f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            )
            // Repeats the width computation so the icon stays square.
            setHeight(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    21.0f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            )
        }
    }
}
