/*
 * Sets up a MuxIconScope to show the large icon as a square 21dp image, converting dp to whole
 * pixels with the system display metrics.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconScope
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import kotlin.math.roundToInt

object LargeIconConfigurator : (MuxIconScope) -> Unit {
    override operator fun invoke(scope: MuxIconScope) {
        scope.configureLargeIcon()
    }

    inline fun MuxIconScope.configureLargeIcon() {
        assetResId = LinkAccountResources.drawable.large_icon
        // applyDimension multiplies 21 by the display density and roundToInt rounds the result;
        // for example, density 2.75 gives 57.75, which becomes 58 px.
        iconWidthInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics
        ).roundToInt()
        iconHeightInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics
        ).roundToInt()
    }
}
