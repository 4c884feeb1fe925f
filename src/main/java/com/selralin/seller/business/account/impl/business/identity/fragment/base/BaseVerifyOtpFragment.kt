/*
 * Runs one-time-code login, taking the email or phone number from the fragment arguments. Sending
 * a code and verifying it are routed by verify type to the send-code view model. Each login
 * callback reports the result to the verify logger.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import app.verify2.VerifyLogger
import verify.VerifyType

open class BaseVerifyOtpFragment : BaseVerifyFragment() {
    /**
     * Returns an empty string when there are no arguments or the key is missing, and mobile() does
     * the same.
     */
    override fun email(): String = arguments?.getString("email") ?: ""

    override fun mobile(): String = arguments?.getString("phone") ?: ""

    override fun sendCode() {
        when (getVerifyType()) {
            VerifyType.Phone -> sendCodeVM.sendCodeForRegisterOrLoginIfRegistered(mobile())
            // Any other verify type sends nothing.
            VerifyType.Email -> sendCodeVM.sendEmailCodeForLogin(email())
            else -> {}
        }
    }

    override fun verifyCode(code: String, password: String) {
        // The scene is read once, so both callbacks report the same source.
        val source = getScene()
        when (getVerifyType()) {
            VerifyType.Phone -> sendCodeVM.loginOnlyWithCode(mobile(), code) {
                // A result with no error is reported as code 0 with an empty message.
                VerifyLogger.reportIdentityResult(source, "phone", it.error?.code ?: 0, it.error?.msg ?: "")
                Unit
            }
            VerifyType.Email -> sendCodeVM.loginEmailOnlyWithCode(email(), code) {
                VerifyLogger.reportIdentityResult(source, "email", it.error?.code ?: 0, it.error?.msg ?: "")
                Unit
            }
            else -> {}
        }
    }
}
