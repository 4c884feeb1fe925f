/*
 * Configures a MuxIconConfig with the nav bar icon resource and a square size of 21 dp, converted
 * to pixels.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.math.roundToInt

internal object ChatIconSizeConfigurer : ((MuxIconConfig) -> Unit) {
    override fun invoke(muxIcon: MuxIconConfig) {
        muxIcon.setIconRes(ChatResources.ChatIntegerRes.navBarIcon)
        // applyDimension multiplies 21 by the system display density, and roundToInt rounds the
        // result, so a density of 2.75 gives 57.75, stored as 58 pixels.
        muxIcon.setWidth(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt()
        )
        muxIcon.setHeight(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt()
        )
    }
}
