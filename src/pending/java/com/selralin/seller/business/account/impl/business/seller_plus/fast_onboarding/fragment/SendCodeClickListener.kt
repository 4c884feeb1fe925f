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

    /**
     * A null view does nothing at all, including no click report.
     */
    override fun onDebouncedClick(view: View?) {
        val fragmentViewModel: TokoFastOnboardingViewModel
        if (view != null) {
            // Phone registrations send the code to the state's phone number, others to the typed e-mail.
            if (TokoFastOnboardingFragment.getFragmentViewModel(fragment).getCurrentState().registerType == AccountType.PHONE) {
                fragmentViewModel = TokoFastOnboardingFragment.getFragmentViewModel(fragment)
                fragmentViewModel.sendPhoneCode(
                    TokoFastOnboardingFragment.getFragmentViewModel(fragment).buildPhoneNumber(TokoFastOnboardingFragment.getFragmentViewModel(fragment).getCurrentState()),
                    ((TokoFastOnboardingFragment.getFragmentViewModel(fragment).getCurrentState() as CylaVikState).tokoAuthAccount.getValue() as TokoAuthAccount?)?.mobileTicket ?: "",
                    TokoFastOnboardingFragment.getFragmentViewModel(fragment).getCurrentState().isPrefilled
                )
            } else {
                fragmentViewModel = TokoFastOnboardingFragment.getFragmentViewModel(fragment)
                fragmentViewModel.sendEmailCode(
                    TokoFastOnboardingFragment.getFragmentBinding(fragment).emailInput.getEditText().text.toString(),
                    ((TokoFastOnboardingFragment.getFragmentViewModel(fragment).getCurrentState() as CylaVikState).tokoAuthAccount.getValue() as TokoAuthAccount?)?.emailTicket ?: "",
                    TokoFastOnboardingFragment.getFragmentViewModel(fragment).getCurrentState().isPrefilled
                )
            }
            // The click is reported after either send request has been issued, once per debounced
            // click.
            ClickTracker.reportPageClick(fragment.getPopupId(), "send_code")
        }
    }
}
