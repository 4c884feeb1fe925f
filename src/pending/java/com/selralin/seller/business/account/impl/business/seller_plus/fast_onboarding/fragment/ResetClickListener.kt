package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ResetClickListener(delayTime: Long, private val fragment: TokoAccountErrorFragment) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            // Clears inputs, then sets each field to empty and shows the account input, so the
            // user starts from a blank entry form.
            fragment.viewModel.clearInputs()
            fragment.viewModel.setEmail("")
            fragment.viewModel.setPhoneNumber("")
            fragment.viewModel.setVerificationCode("")
            fragment.viewModel.setShowAccountInput(true)
        }
    }
}
