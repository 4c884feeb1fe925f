/*
 * Callback that asks the fragment's login view model to retry registration with the host activity.
 */
package com.selralin.seller.business.account.impl.v2

internal class LaunchAccountActionFunction(
    private val fragment: RegisterWelcomeFragmentV2,
) : () -> Unit {

    override fun invoke() {
        fragment.loginViewModel.retryTiktokRegister(fragment.requireActivity())
    }
}
