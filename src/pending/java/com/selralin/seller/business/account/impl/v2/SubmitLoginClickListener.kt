package com.selralin.seller.business.account.impl.v2

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.ButtonClickTracker
import app.account.input.NavBarHelper
import accountinput.validate
import loginevent.trackLogin

class SubmitLoginClickListener(intervalMs: Long, private val fragment: LoginFragmentV2) : DebouncedClickListener(intervalMs) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            when (LoginFragmentV2.getLoginTypeOf(fragment)) {
                LoginFragmentV2.LoginType.LOGIN_WITH_PASSWORD -> {
                    // The password field is only validated once the account field is valid
                    val isInputValid = LoginFragmentV2.getBindingOf(fragment).accountInput.validate() &&
                        LoginFragmentV2.getBindingOf(fragment).passwordInput.validate()
                    val viewTextAccount = LoginFragmentV2.getBindingOf(fragment).accountInput.getInput().getText().toString()
                    val viewTextPassword = LoginFragmentV2.getBindingOf(fragment).passwordInput.getInput().getText().toString()
                    // A numeric account is treated as a phone number and goes through the register
                    // flow; anything else is treated as an email.
                    if (NavBarHelper.isNumeric(viewTextAccount)) {
                        // Invalid input skips the view model calls, but the submit event below is
                        // still logged.
                        if (isInputValid) {
                            LoginFragmentV2.getLoginViewModelOf(fragment).setStatusText(viewTextAccount)
                            LoginFragmentV2.getLoginViewModelOf(fragment).setTrimmedText(viewTextPassword)
                            LoginFragmentV2.getLoginViewModelOf(fragment).refreshRegister()
                        }

                        // Logged on every debounced click, whether or not the input was valid.
                        trackLogin(
                            fragment.eventLogger,
                            "submit_login_password",
                            ButtonClickTracker.getBtmParams("c1424.d1160", PageFinder.via(fragment.view))
                        ).send()
                    } else {
                        // The email path stores the account as the email and calls refreshLogin
                        // instead of refreshRegister.
                        if (isInputValid) {
                            LoginFragmentV2.getLoginViewModelOf(fragment).setEmailText(viewTextAccount)
                            LoginFragmentV2.getLoginViewModelOf(fragment).setTrimmedText(viewTextPassword)
                            LoginFragmentV2.getLoginViewModelOf(fragment).refreshLogin()
                        }

                        trackLogin(
                            fragment.eventLogger,
                            "submit_login_email",
                            ButtonClickTracker.getBtmParams("c4897.d4485", PageFinder.via(fragment.view))
                        ).send()
                    }
                }
                LoginFragmentV2.LoginType.LOGIN_WITH_CODE -> {
                    // In code mode only the account field is checked; there is no password here.
                    if (LoginFragmentV2.getBindingOf(fragment).accountInput.validate()) {
                        LoginFragmentV2.getLoginViewModelOf(fragment).setStatusText(LoginFragmentV2.getBindingOf(fragment).accountInput.getInput().getText().toString())
                        // The code request uses the full submit text of the account field rather
                        // than the raw input text.
                        LoginFragmentV2.getSendCodeViewModelOf(fragment).refreshRegisterState(LoginFragmentV2.getBindingOf(fragment).accountInput.getFullTextForSubmitLogin())
                    }

                    val eventTracker = fragment.eventLogger
                    val pageFinder = PageFinder.via(fragment.view)
                    // The send code click is logged even when validation fails.
                    eventTracker.buttonClick("phone_send_code", "c1424.d2459", pageFinder).send()
                }
            }
        }
    }
}
