package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ChangeEmailClickListener(delayTime: Long, private val fragment: TokoAccountErrorFragment) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            // Same steps as ResetClickListener, so changes to one should be matched in the other.
            fragment.viewModel.clearInputs()
            fragment.viewModel.setEmail("")
            fragment.viewModel.setPhoneNumber("")
            fragment.viewModel.setVerificationCode("")
            fragment.viewModel.setShowAccountInput(true)
        }
    }
}
