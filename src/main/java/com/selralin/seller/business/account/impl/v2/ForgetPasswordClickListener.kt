/*
 * Debounced click handler for the forgotten-password button. It reports a button-click event tied
 * to the fragment's current page, then asks the login view model to show password reset.
 */
package com.selralin.seller.business.account.impl.v2

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ForgetPasswordClickListener(intervalMs: Long, private val fragment: LoginFragmentV2) : DebouncedClickListener(intervalMs) {

    override fun onDebouncedClick(view: View?) {
        // A null view is ignored, so neither the event nor the reset request happens.
        if (view != null) {
            val eventLogger = fragment.eventLogger
            val pageFinder = PageFinder.via(fragment.view)
            // The click is sent to analytics before the view model call, so it is logged even if
            // showing reset fails.
            eventLogger.reportButtonClickWithBtm("forget_password", "c6114.d4154", pageFinder).send()
            fragment.loginViewModel.showResetPassword()
        }
    }

}
