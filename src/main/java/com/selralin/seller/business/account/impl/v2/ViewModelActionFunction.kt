/*
 * Callback that switches the fragment's login view model to the register page.
 */
package com.selralin.seller.business.account.impl.v2

internal class ViewModelActionFunction(
    private val fragment: RegisterWelcomeFragmentV2,
) : () -> Unit {

    override fun invoke() {
        fragment.loginViewModel.setRegisterPage()
    }
}
