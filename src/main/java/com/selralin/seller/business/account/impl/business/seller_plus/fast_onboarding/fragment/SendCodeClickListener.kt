/*
 * Handles debounced clicks on the send-code control. After the debounce, it asks the fragment's
 * view model to send a code by phone or by e-mail. Then it reports a "send_code" click for the
 * fragment's popup id. It reads the register type, account tickets and prefilled flag from the
 * view model's current state at click time.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import app.analytics.ClickTracker
import android.view.View
import account.model.TokoAuthAccount
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import cylavik.CylaVikState
import accountmodel.AccountType

class SendCodeClickListener(
    debounceInterval: Long,
    internal val fragment: TokoFastOnboardingFragment
) : DebouncedClickListener(debounceInterval) {

    override fun onDebouncedClick(view: View?) {
        val fragmentViewModel: TokoFastOnboardingViewModel
        // A null view does nothing: no code is sent and no click is reported.
        if (view != null) {
            // Phone registrations send the code to the state's phone number, others to the typed e-mail.
            if (fragment.viewModel.currentState.registerType == AccountType.PHONE) {
                fragmentViewModel = fragment.viewModel
                // The number comes from displayAccount on the current state; a missing auth
                // account or mobile ticket becomes "".
                fragmentViewModel.sendPhoneCodeForTokoRegister(
                    fragment.viewModel.displayAccount(fragment.viewModel.currentState),
                    ((fragment.viewModel.currentState as CylaVikState).tokoAuthAccount() as TokoAuthAccount?)?.mobileTicket ?: "",
                    fragment.viewModel.currentState.isPrefilled
                )
            } else {
                fragmentViewModel = fragment.viewModel
                // The address is the e-mail field's text at click time, not a value from state; a
                // missing e-mail ticket becomes "".
                fragmentViewModel.sendEmailCodeForTokoRegister(
                    fragment.binding.emailInput.input.text.toString(),
                    ((fragment.viewModel.currentState as CylaVikState).tokoAuthAccount() as TokoAuthAccount?)?.emailTicket ?: "",
                    fragment.viewModel.currentState.isPrefilled
                )
            }
            // This runs on both paths, once the send call has returned.
            ClickTracker.reportPageClick(fragment.getPopupId(), "send_code")
        }
    }
}
