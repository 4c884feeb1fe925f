/*
 * On a debounced click, reports the click under the fragment's popup id, then logs out in a
 * coroutine on the fragment's lifecycle scope. Only a successful logout opens the binding route
 * and finishes the host activity; a failed one leaves the page as it is.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import kotlinx.coroutines.launch
import router.RouteNavigator
import scheme.SchemeUriBuilder
import app.analytics.ClickTracker

class LogOutRetryClickListener(delayTime: Long, private val fragment: TokoAccountErrorFragment) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            ClickTracker.reportPageClick(fragment.getPopupId(), "log_out_and_retry")
            // The coroutine is tied to the fragment's lifecycle, so it is cancelled if that
            // lifecycle is destroyed before logout returns.
            fragment.lifecycleScope.launch {
                // The activity is captured before the suspending logout so the same instance is
                // finished afterwards; requireActivity throws if the fragment is detached.
                val activity = fragment.requireActivity()
                val res = ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService")
                    .logout(activity, needLoading = false)
                if (res.isSuccess) {
                    // The binding page replaces this one.
                    RouteNavigator.open(fragment, SchemeUriBuilder.buildTtsellerUri("//toko_account_binding"))
                    activity.finish()
                }
            }
        }
    }
}
