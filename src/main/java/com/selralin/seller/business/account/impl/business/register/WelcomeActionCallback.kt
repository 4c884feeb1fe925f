package com.selralin.seller.business.account.impl.business.register

internal class WelcomeActionCallback(private val fragment: RegisterWelcomeFragment) :
    (() -> Unit) {

    /**
     * Retries the TikTok registration against the fragment's current activity each time it runs.
     */
    fun runAction() {
        fragment.loginViewModel.retryTiktokRegister(fragment.requireActivity())
    }

    override fun invoke() {
        runAction()
    }
}
