/*
 * Sets up an icon scope with the scalable icon drawable and a square size given in dp at
 * construction.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconScope
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import kotlin.math.roundToInt

class MuxIconSizeConfigurator(private val size: Int) : Function1<MuxIconScope, Unit> {
    override fun invoke(iconScope: MuxIconScope) {
        with(iconScope) {
            setIconRes(LinkAccountResources.Drawables.mux_icon_scalable) // Set Icon from drawable
            // The dp size is converted to pixels with the system display metrics and rounded to
            // the nearest int. A size of 16 at density 2.625 gives 42 px. A size of 0 gives a
            // zero-sized icon.
            val iconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size.toFloat(),
                Resources.getSystem().displayMetrics,
            ).roundToInt()
            setWidth(iconSize)
            setHeight(iconSize)
        }
    }
}
