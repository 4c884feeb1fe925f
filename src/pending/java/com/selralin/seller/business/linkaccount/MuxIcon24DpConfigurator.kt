/*
 * Sets up an icon scope with the fixed icon drawable and a square size of 24 dp.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconScope
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import kotlin.math.roundToInt

private object MuxIcon24DpConfigurator : Function1<MuxIconScope, Unit> {
    override fun invoke(iconScope: MuxIconScope) {
        with(iconScope) {
            setIconRes(LinkAccountResources.Drawables.mux_icon_fixed)
            // The dp value is converted to pixels with the system display metrics, then rounded.
            // At density 3.0, 24 dp gives 72 px. At density 1.5 it gives exactly 36.
            val iconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
            setWidth(iconSize)
            setHeight(iconSize)
        }
    }
}
