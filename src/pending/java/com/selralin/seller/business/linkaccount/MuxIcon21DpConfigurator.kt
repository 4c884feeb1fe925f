/*
 * Sets up an icon scope with the fixed icon drawable and a square size of 21 dp.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconScope
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import kotlin.math.roundToInt

internal object MuxIcon21DpConfigurator : Function1<MuxIconScope, Unit> {

    override fun invoke(muxIcon: MuxIconScope) {
        with(muxIcon) {
            setIconRes(LinkAccountResources.Drawables.mux_icon_fixed) // Set Icon from drawable
            // The dp value is converted to pixels with the system display metrics, then rounded.
            // At density 2.0 this gives 42 px. At density 2.75 it gives 57.75, which rounds to 58.
            val iconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                21f,
                Resources.getSystem().displayMetrics,
            ).roundToInt()
            setWidth(iconSize)
            setHeight(iconSize)
        }
    }
}
