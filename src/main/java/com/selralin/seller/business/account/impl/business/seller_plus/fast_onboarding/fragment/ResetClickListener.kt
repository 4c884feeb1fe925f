package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ResetClickListener(delayTime: Long, private val fragment: TokoAccountErrorFragment) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            // Drops the prefilled mark, sets each input to empty and shows the account input page
            // (the success state's page), so the user starts from a blank entry form.
            fragment.viewModel.clearPrefilled()
            fragment.viewModel.updateEmail("")
            fragment.viewModel.updatePhoneNumber("")
            fragment.viewModel.updatePassword("")
            fragment.viewModel.showSuccess(false)
        }
    }
}
