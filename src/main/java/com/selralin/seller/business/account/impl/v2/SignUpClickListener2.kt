/*
 * Handles the sign-up button. After the debounce interval, it builds click-tracking parameters and
 * sends a sign-up login event carrying them. It then shows the region confirmation dialog, whose
 * callback retries registration through the login view model.
 */
package com.selralin.seller.business.account.impl.v2

import analytics.events.ButtonClickTracker
import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import tracking.trackLogin

class SignUpClickListener2(
    interval: Long,
    private val anchorView: View,
    private val fragment: RegisterWelcomeFragmentV2,
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            // The tracking parameters come from the page found via anchorView, not from the
            // clicked view.
            val btmParams: Map<String, String> =
                ButtonClickTracker.getBtmParams("c17397.d2652", PageFinder.via(anchorView))
            trackLogin(fragment.eventLogger, "sign_up_tiktok", btmParams)
                .send()
            val viewModelOf: LoginViewModel = fragment.loginViewModel
            viewModelOf.showRegionConfirmDialog(fragment.childFragmentManager, LaunchAccountActionFunction(fragment))
        }
    }
}
