/*
 * Configures an icon as a 24dp square showing the ic_toolbar drawable, converting dp to whole
 * pixels with the system display metrics.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.R
import kotlin.math.roundToInt

internal object MuxIconVariantR2 : (MuxIconConfig) -> Unit {
    override fun invoke(muxIcon: MuxIconConfig) {
        // For example, at density 2.75 the 24dp size becomes 66.0 and rounds to 66 pixels, and the
        // height uses the same value.
        muxIcon.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToInt()
        muxIcon.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToInt()
        muxIcon.iconRes = R.drawable.ic_toolbar
    }
}
