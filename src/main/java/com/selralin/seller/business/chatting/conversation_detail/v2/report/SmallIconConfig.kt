/*
 * Configures a MuxIconConfig with the ic_edit_reason_small drawable and equal width and height of
 * 16 dp in pixels.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.R
import kotlin.math.roundToInt

internal object SmallIconConfig : (MuxIconConfig) -> Unit {
    override fun invoke(config: MuxIconConfig) {
        config.run {
            this.setIconRes(R.drawable.ic_edit_reason_small)
            // Uses the system display metrics: at density 2.0, 16 dp gives 32 px; at 2.75, it
            // gives exactly 44 px.
            val sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
            this.setWidth(sizePx)
            this.setHeight(sizePx)
        }
    }
}
