/*
 * On a debounced tap, routes to the creator's intro page through SmartRouter and then logs a view
 * event.
 */
package com.selralin.seller.business.benchmark.account.detail

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter
import analytics.events.logEvent

class ViewOnTikTokClickListener(delayInterval: Long, private val fragment: SellerBenchMarkAccountDetailFragment) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        view?.let {
            // Missing creator info or a null appIntroPageUrl ends the click quietly, with no
            // navigation and no log entry.
            val creatorInfo = fragment.stateHolder.creatorInfo
            creatorInfo?.let {
                val url = creatorInfo.appIntroPageUrl
                if (url != null) {
                    // The route is built from the fragment's context and the URL string.
                    SmartRouter.buildRoute(fragment.context, url)
                        .open()
                    // Logged only after open() has been called, so an absent URL never produces
                    // this event.
                    fragment.logEvent("view_on_TikTok")
                }
            }
        }
    }
}
