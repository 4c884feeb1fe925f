/*
 * Handles the continue-with-Google button. After the debounce interval, it sends a login tracking
 * event and clears earlier third-party auth in the fragment's login view model. It then shows the
 * region confirmation dialog, whose callback retries Google registration.
 */
package com.selralin.seller.business.account.impl.v2

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import tracking.trackLogin

class GoogleContinueClickListener(
    interval: Long,
    private val fragment: RegisterWelcomeFragmentV2,
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // A null view skips tracking, clearing and the dialog alike.
        if (view != null) {
            trackLogin(fragment.eventLogger, "continue_with_google")
                .send()
            fragment.loginViewModel
                .clearThirdPartyAuth()
            val viewModelOf: LoginViewModel = fragment.loginViewModel
            viewModelOf.showRegionConfirmDialog(fragment.childFragmentManager, LaunchActivityActionFunction(fragment))
        }
    }
}
