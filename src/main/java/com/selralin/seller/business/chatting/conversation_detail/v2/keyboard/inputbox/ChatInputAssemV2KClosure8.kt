/*
 * Sizes a chat input icon to a 24dp square using the system display metrics and sets the add icon;
 * the two sides come from one formula, so they match.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

internal object ChatInputAssemV2KClosure8 : Lambda<Unit>(1), (MuxIconConfig) -> Unit {
    override fun invoke(muxIcon: MuxIconConfig) {
        val iconSize = 24f
        // At a density of 2.75, 24dp rounds to 66px.
        muxIcon.setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt())
        // Because the system metrics are read here, an app-level density override does not change
        // the size.
        muxIcon.setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt())
        muxIcon.setIcon(ChatResources.ChatIntegerRes.ICON_ADD)
    }
}
