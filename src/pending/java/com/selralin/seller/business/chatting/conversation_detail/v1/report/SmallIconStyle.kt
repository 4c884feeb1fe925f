/*
 * Sets up an icon with the small icon resource and a 16dp square converted to pixels.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.math.roundToInt

internal object SmallIconStyle : (MuxIconConfig) -> Unit {
    fun applySmallStyle(muxIcon: MuxIconConfig) {
        muxIcon.icon(ChatResources.ChatIntegerRes.smallIcon)
        // Uses the system-wide display metrics and rounds to the nearest pixel; at density 2.75,
        // 16dp becomes 44px, and at density 1.5 it becomes exactly 24px.
        muxIcon.width(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        )
        muxIcon.height(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        )
    }

    override fun invoke(muxIcon: MuxIconConfig) {
        applySmallStyle(muxIcon)
    }
}
