/*
 * Handles a debounced click on close account: it logs a close_account event, then routes to the
 * shop_closure scheme URI.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import router.RouteNavigator
import scheme.SchemeUriBuilder

class CloseAccountClickListener(delay: Long, private val activity: AccountInfoActivity) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return

        activity.eventLogger.reportButtonClick("close_account").send()
        RouteNavigator.open(activity, SchemeUriBuilder.buildTtsellerUri("//shop_closure"))
    }
}
