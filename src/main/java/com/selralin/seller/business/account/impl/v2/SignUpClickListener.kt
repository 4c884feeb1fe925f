/*
 * Handles taps on the phone sign-up button. Once the debounce lets a tap through, it logs the
 * click with a BTM reference found via the root view. Then the fragment's view model shows the
 * region confirmation dialog in the child fragment manager.
 */
package com.selralin.seller.business.account.impl.v2

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class SignUpClickListener(
    interval: Long,
    private val fragment: RegisterWelcomeFragmentV2,
    private val rootView: View,
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            fragment.eventLogger
                .reportButtonClickWithBtm("sign_up_phone", "c17397.d5028", PageFinder.via(rootView))
                .send()
            // the view model continues the phone sign-up once the policy step is done
            fragment.loginViewModel.showRegionConfirmDialog(fragment.childFragmentManager, ViewModelActionFunction(fragment))
        }
    }
}
