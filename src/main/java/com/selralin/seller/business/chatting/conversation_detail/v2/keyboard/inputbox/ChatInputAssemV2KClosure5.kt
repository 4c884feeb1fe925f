/*
 * Sizes a chat input icon to 24dp per side using the system display metrics, then points it at the
 * emoji icon resource; both sides use one formula, so the icon is square.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

internal object ChatInputAssemV2KClosure5 : Lambda<Unit>(1), (MuxIconConfig) -> Unit {
    override fun invoke(muxIcon: MuxIconConfig) {
        val iconSize = 24f
        // At a density of 3.5, 24dp gives 84px for both width and height.
        muxIcon.setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt())
        muxIcon.setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt())
        muxIcon.setIcon(ChatResources.ChatIntegerRes.ICON_EMOJI)
    }
}
