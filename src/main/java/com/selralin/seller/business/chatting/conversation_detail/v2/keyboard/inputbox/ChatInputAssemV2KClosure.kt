/*
 * Configures a chat input icon as a square of 24dp, converted to pixels with the system display
 * metrics, and sets it to the keyboard icon.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

internal object ChatInputAssemV2KClosure : Lambda<Unit>(1), (MuxIconConfig) -> Unit {
    override fun invoke(muxIcon: MuxIconConfig) {
        val iconSize = 24f
        // At a density of 2.75, 24dp gives 66px; at 1.5 it gives 36px. System
        // metrics ignore any app-level density override.
        muxIcon.setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt())
        // Height repeats the width calculation, so the icon stays square; changing iconSize
        // changes both sides.
        muxIcon.setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt())
        muxIcon.setIcon(ChatResources.ChatIntegerRes.ICON_KEYBOARD)
    }
}
