/*
 * Handles a debounced tap on the forget-password control: it logs a button-click event tied to the
 * fragment's page, then asks the login view model to show password reset.
 */
package com.selralin.seller.business.account.impl.business.login

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ForgetPasswordClickListener(delay: Long, private val fragment: LoginFragment) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        fragment.eventLogger.reportButtonClickWithBtm("forget_password", "c6114.d4154", PageFinder.via(fragment.view)).send()
        fragment.loginViewModel.showResetPassword()
    }
}
