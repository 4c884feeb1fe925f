/*
 * On a debounced click, clears the prefilled mark, empties the email, phone and password in the
 * fragment's view model, then calls showSuccess(false); a null view does nothing.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ChangeEmailClickListener(delayTime: Long, private val fragment: TokoAccountErrorFragment) : DebouncedClickListener(delayTime) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            fragment.viewModel.clearPrefilled()
            fragment.viewModel.updateEmail("")
            fragment.viewModel.updatePhoneNumber("")
            fragment.viewModel.updatePassword("")
            fragment.viewModel.showSuccess(false)
        }
    }
}
