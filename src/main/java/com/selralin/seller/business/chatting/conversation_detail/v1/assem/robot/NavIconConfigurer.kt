/*
 * Sets the chat navigation drawable on an icon config and sizes it to a square. Because invoke
 * delegates to configureIcon, this object can be passed wherever a (MuxIconConfig) -> Unit block
 * is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.R
import kotlin.math.roundToInt

internal object NavIconConfigurer : Function1<MuxIconConfig, Unit> {

    fun configureIcon(muxIcon: MuxIconConfig) {
        muxIcon.setIconRes(R.drawable.chat_nav_icon)
        // The size comes from Resources.getSystem() display metrics, so it follows the device
        // density and not any per-context override. For example, density 2.625 gives 55.125, which
        // rounds to 55 px.
        val value = 21
        // 21dp converted to pixels for both sides of the icon
        muxIcon.setWidth(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().getDisplayMetrics()).roundToInt()
        )
        muxIcon.setHeight(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().getDisplayMetrics()).roundToInt()
        )
    }

    override fun invoke(muxIcon: MuxIconConfig) {
        configureIcon(muxIcon)
    }
}
