package com.selralin.seller.business.account.impl.business.identity.fragment.base

import app.verify2.VerifyLogger
import verifytype.VerifyType

open class BaseVerifyOtpFragment : BaseVerifyFragment() {
    /**
     * Read from arguments on every access; empty when absent.
     */
    override val email: String
        get() = arguments?.getString("email") ?: ""

    override val phone: String
        get() = arguments?.getString("phone") ?: ""

    /**
     * Resends to the address passed in arguments; other types do nothing.
     */
    override fun sendCode() {
        when (verifyType) {
            VerifyType.Phone -> sendCodeViewModel.resendPhoneCode(phone)
            VerifyType.Email -> sendCodeViewModel.resendEmailCode(email)
            else -> {}
        }
    }

    override fun verify(code: String, password: String) {
        // Captured locally so the callbacks report the source in effect when verification started.
        val source = this.source
        when (verifyType) {
            VerifyType.Phone -> sendCodeViewModel.verifyPhoneCode(phone, code) {
                // With no error, code 0 and an empty message are reported.
                VerifyLogger.reportIdentityResult(source, "phone", it.error?.code ?: 0, it.error?.msg ?: "")
                Unit
            }
            VerifyType.Email -> sendCodeViewModel.verifyEmailCode(email, code) {
                VerifyLogger.reportIdentityResult(source, "email", it.error?.code ?: 0, it.error?.msg ?: "")
                Unit
            }
            else -> {}
        }
    }
}
