/*
 * Configures a MuxIconConfig in place as a 24 dp square showing ChatIntegerRes.keyboardIcon. The
 * object is itself the configuring function, so it can be passed wherever a (MuxIconConfig) ->
 * Unit is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources.ChatIntegerRes
import kotlin.math.roundToInt

object ChatInputIconConfigAg1 : (MuxIconConfig) -> Unit {
    override fun invoke(muxIcon: MuxIconConfig) {
        muxIcon.apply {
            // applyDimension scales 24 dp by the system display density, and roundToInt rounds to
            // whole pixels, so a density of 2.75 gives 66 px.
            setWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24.0f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            )
            setHeight(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24.0f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            )
            setIconRes(ChatIntegerRes.keyboardIcon)
        }
    }
}
