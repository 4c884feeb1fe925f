/*
 * Sizes a chat input icon to a square of 24dp in pixels and sets it to the emoji icon; width and
 * height use the same calculation, so both sides match.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

internal object ChatInputAssemV2KClosure2 : Lambda<Unit>(1), (MuxIconConfig) -> Unit {
    override fun invoke(muxIcon: MuxIconConfig) {
        // The value is in dp, not pixels; applyDimension multiplies it by the display density.
        val iconSize = 24f
        // At a density of 2.0, 24dp gives 48px, measured with the system display
        // metrics.
        muxIcon.setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt())
        muxIcon.setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt())
        muxIcon.setIcon(ChatResources.ChatIntegerRes.ICON_EMOJI)
    }
}
