/*
 * Sets up a MuxIconScope to show the chat icon at a fixed size. The dp value is converted to
 * pixels with the system display metrics and rounded to a whole pixel.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconScope
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.math.roundToInt

// Chat icon at 21dp in both directions.
internal object IconSizeConfig : (MuxIconScope) -> Unit {
    override operator fun invoke(muxIcon: MuxIconScope) {
        muxIcon.apply {
            icon = ChatResources.IntegerResources.chatIcon
            // Resources.getSystem() gives the device density. For example, 21dp at density 2.75 is
            // 57.75px, which roundToInt turns into 58.
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt()
            // Height is computed the same way as width, so the icon is always square.
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt()
        }
    }
}
