package com.selralin.seller.business.account.impl.business.register

internal class WelcomeActionCallback(private val fragment: RegisterWelcomeFragment) :
    (() -> Unit) {

    /**
     * Starts login against the fragment's current activity each time it runs.
     */
    fun runAction() {
        fragment.loginViewModel.login(fragment.activity)
    }

    override fun invoke() {
        runAction()
    }
}
