/*
 * Sets a Mux icon to the link account drawable at a square size of 21 dp, converted to whole
 * pixels.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.link_account.impl.R
import kotlin.math.roundToInt

internal object MuxIconConfigurer : Function1<MuxIconConfig, Unit> {
    override fun invoke(icon: MuxIconConfig) {
        icon.setIconRes(R.drawable.link_account_icon)

        // 21 dp becomes pixels through the system display metrics and is rounded to the nearest
        // integer; at density 2.0 this gives 42 px.
        icon.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                21f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        )

        // Height uses the same conversion as the width, so the icon stays square.
        icon.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                21f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        )
    }
}
