/*
 * Configures a close icon as a 16 dp square. Both sides are converted from dp to pixels with the
 * system display metrics, not the app's resources, and rounded to the nearest pixel.
 */
package com.selralin.seller.business.linkaccount.powerlist

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import kotlin.math.roundToInt

object LinkedAccountCellIconConfigurer : Function1<MuxIconConfig, Unit> {

    override fun invoke(icon: MuxIconConfig) {
        icon.setIconRes(LinkAccountResources.drawable.ic_close)
        // This one dp value sets both width and height. At density 2.0 it becomes 32 px, and at
        // 2.625 it becomes exactly 42 px.
        val size = 16f
        icon.setWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
        icon.setHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics
            ).roundToInt()
        )
    }
}
