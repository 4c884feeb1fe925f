/*
 * Handles a debounced tap on the login submit button, choosing a path by the fragment's login
 * type. In password mode it validates both fields, then runs either a phone-and-password login or
 * an email-and-password login, depending on whether the account text is numeric. In code mode it
 * validates only the account field and requests a verification code. On each path an analytics
 * click event is sent even when validation fails.
 */
package com.selralin.seller.business.account.impl.v2

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.ButtonClickTracker
import app.account.input.NavBarHelper
import tracking.trackLogin

class SubmitLoginClickListener(intervalMs: Long, private val fragment: LoginFragmentV2) : DebouncedClickListener(intervalMs) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            when (fragment.loginType) {
                LoginFragmentV2.LoginType.LOGIN_WITH_PASSWORD -> {
                    // The password field is only validated once the account field is valid
                    val isInputValid = fragment.binding.emailPhoneInput.checkInputIsValid() &&
                        fragment.binding.passwordInput.checkInputIsValid()
                    // Both texts are read even when validation failed, but they are passed on only
                    // when isInputValid is true.
                    val viewTextAccount = fragment.binding.emailPhoneInput.input.text.toString()
                    val viewTextPassword = fragment.binding.passwordInput.input.text.toString()
                    // A numeric account is treated as a phone number and signs in with the phone and
                    // password; anything else is treated as an email.
                    if (with(NavBarHelper) { viewTextAccount.isNumeric() }) {
                        if (isInputValid) {
                            fragment.loginViewModel.setTrimmedText(viewTextAccount)
                            // The typed password is written into a copy of the view model state,
                            // so the state holds it by the time refreshLogin runs.
                            fragment.loginViewModel.applyStateUpdate { copy(password = viewTextPassword) }
                            fragment.loginViewModel.refreshLogin()
                        }

                        // Logging sits outside the isInputValid check, so an invalid submit is
                        // still recorded as a phone-password attempt.
                        trackLogin(
                            fragment.eventLogger,
                            "submit_login_password",
                            ButtonClickTracker.getBtmParams("c1424.d1160", PageFinder.via(fragment.view))
                        ).send()
                    } else {
                        // The email path stores the account as the email and calls loginWithEmail
                        // instead of refreshLogin.
                        if (isInputValid) {
                            fragment.loginViewModel.updateEmailText(viewTextAccount)
                            // The password is stored the same way as on the phone path, before
                            // loginWithEmail is called.
                            fragment.loginViewModel.applyStateUpdate { copy(password = viewTextPassword) }
                            fragment.loginViewModel.loginWithEmail()
                        }

                        // As on the phone path, this event is sent whether or not the login call
                        // ran.
                        trackLogin(
                            fragment.eventLogger,
                            "submit_login_email",
                            ButtonClickTracker.getBtmParams("c4897.d4485", PageFinder.via(fragment.view))
                        ).send()
                    }
                }
                LoginFragmentV2.LoginType.LOGIN_WITH_CODE -> {
                    // Only the account field is checked in code mode; the password field plays no
                    // part.
                    if (fragment.binding.emailPhoneInput.checkInputIsValid()) {
                        fragment.loginViewModel.setStatusText(fragment.binding.emailPhoneInput.input.text.toString())
                        // The raw input text goes to setStatusText, while the code request is sent
                        // with fullTextForSubmitLogin instead of the raw text.
                        fragment.sendCodeViewModel.sendCodeForRegisterOrLoginIfRegistered(fragment.binding.emailPhoneInput.fullTextForSubmitLogin)
                    }

                    val eventTracker = fragment.eventLogger
                    val pageFinder = PageFinder.via(fragment.view)
                    // The click is reported whether or not a code was requested.
                    eventTracker.reportButtonClickWithBtm("phone_send_code", "c1424.d2459", pageFinder).send()
                }
            }
        }
    }
}
