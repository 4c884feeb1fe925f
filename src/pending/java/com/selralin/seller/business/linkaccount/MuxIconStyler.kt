/*
 * Sets up a MuxIconConfig with the link-account drawable at a fixed 16dp square size.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.link_account.impl.R
import kotlin.math.roundToInt

internal object MuxIconStyler : (MuxIconConfig) -> Unit {
    override fun invoke(iconConfig: MuxIconConfig) {
        iconConfig.setIcon(R.drawable.link_account_icon)
        val size = 16f
        // 16dp converted to pixels
        iconConfig.setWidth(TypedValue.applyDimension(1, size, Resources.getSystem().displayMetrics).roundToInt())
        iconConfig.setHeight(TypedValue.applyDimension(1, size, Resources.getSystem().displayMetrics).roundToInt())
    }
}
