/*
 * Configures an icon with the large icon resource and a square size of 21dp converted to pixels.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.math.roundToInt

internal object LargeIconStyle : (MuxIconConfig) -> Unit {
    fun applyLargeStyle(muxIcon: MuxIconConfig) {
        muxIcon.icon(ChatResources.ChatIntegerRes.largeIcon)
        // Uses the system display metrics rather than the activity's and rounds to the nearest
        // pixel; at density 2.0, 21dp is 42px, and at 1.5 it is 31.5, which rounds to 32.
        muxIcon.width(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DP, 21f, Resources.getSystem().displayMetrics).roundToInt()
        )
        muxIcon.height(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DP, 21f, Resources.getSystem().displayMetrics).roundToInt()
        )
    }

    override fun invoke(muxIcon: MuxIconConfig) {
        applyLargeStyle(muxIcon)
    }
}
