/*
 * Handles a debounced click on two-step verification: it logs a 2sv event, then routes to the
 * two_sv_setting scheme URI.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import router.RouteNavigator
import scheme.SchemeUriBuilder

class TwoStepVerificationClickListener(delay: Long, private val activity: AccountInfoActivity) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return

        activity.eventLogger.reportButtonClick("2sv").send()
        RouteNavigator.open(activity, SchemeUriBuilder.buildTtsellerUri("//two_sv_setting"))
    }
}
