/*
 * Sets up a MuxIconScope to show the small icon as a 16dp square, converting the sizes to whole
 * pixels with the system display metrics.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconScope
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import kotlin.math.roundToInt

object SmallIconConfigurator : (MuxIconScope) -> Unit {
    override operator fun invoke(scope: MuxIconScope) {
        scope.configureSmallIcon()
    }

    inline fun MuxIconScope.configureSmallIcon() {
        assetResId = LinkAccountResources.drawable.icon_small
        // For example, at density 3.0 the 16dp width becomes 48 px, and the height is computed the
        // same way.
        iconWidthInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
        ).roundToInt()
        iconHeightInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
        ).roundToInt()
    }
}
