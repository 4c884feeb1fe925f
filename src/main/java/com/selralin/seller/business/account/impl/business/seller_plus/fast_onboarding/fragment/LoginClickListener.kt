/*
 * On a debounced click, reports a "login" click under the fragment's popup id, opens the login
 * route with RedirectConfigurer adding a redirect to the binding page, then notifies
 * ActivityTracker.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import router.RouteNavigator
import scheme.SchemeUriBuilder
import app.activity.ActivityTracker
import app.analytics.ClickTracker

class LoginClickListener(delayTime: Long, private val fragment: TokoAccountErrorFragment) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            ClickTracker.reportPageClick(fragment.getPopupId(), "login")
            RouteNavigator.open(fragment, SchemeUriBuilder.buildTtsellerUri("//weldalor/toko_login"), RedirectConfigurer)
            ActivityTracker.onRouteOpened()
        }
    }
}
