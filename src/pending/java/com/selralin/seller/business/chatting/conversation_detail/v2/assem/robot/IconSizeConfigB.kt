/*
 * Applies the chat icon to a MuxIconScope and gives it a fixed square size. The size is converted
 * from dp to whole pixels using the system-wide display metrics.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconScope
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.math.roundToInt

// Chat icon at 21dp in both directions.
internal object IconSizeConfigB: (MuxIconScope) -> Unit {
    override operator fun invoke(muxIcon: MuxIconScope) {
        muxIcon.apply {
            icon = ChatResources.IntegerResources.chatIcon
            // For example, 21dp at density 1.5 is 31.5px, and roundToInt rounds the tie up to 32.
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt()
            // The same conversion as width keeps both dimensions equal on any density.
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics).roundToInt()
        }
    }
}
