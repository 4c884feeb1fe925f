/*
 * Handles a debounced click by reading the code typed into the fragment's codeInput and sending
 * it, with the fragment's verifyTicket, to the view model login call that matches the current
 * verify type. It then reports a button-click event. The event carries a method label and a log
 * channel derived from the fragment's KEY_LOGIN_METHOD argument. The listener holds the fragment
 * and reads its binding, vm and arguments at click time rather than caching them.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.view.View
import account.verify.VerifyType
import analytics.events.PageEventTracker
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ReportClickListener constructor(
    p0: Long,
    private val fragment: TwoSVFragment
) : DebouncedClickListener(p0) {
    public override fun onDebouncedClick(p0: View?) {
        // A null view skips both the login call and the event report.
        p0?.let {
            val code =
                fragment.binding.codeInput.getText().toString()
            val type = fragment.vm.currentState.currentVerifyType
            var verificationMethod = ""
            // When no verify type is set, no login call is made and verification_method is
            // reported as an empty string.
            if (type != null) {
                when (type) {
                    VerifyType.PHONE -> {
                        verificationMethod = "phone"
                        val viewModel = fragment.vm
                        viewModel.loginByPhone(code, fragment.verifyTicket)
                    }

                    VerifyType.EMAIL -> {
                        verificationMethod = "email"
                        val viewModel = fragment.vm
                        viewModel.loginByEmail(code, fragment.verifyTicket)
                    }

                    // TOTP and GOOGLE share the TOTP login path, and both are reported as
                    // "google".
                    VerifyType.TOTP, VerifyType.GOOGLE -> {
                        verificationMethod = "google"
                        val viewModel = fragment.vm
                        viewModel.loginByTotp(code, fragment.verifyTicket)
                    }
                }
            }

            val bundle = fragment.getArguments()
            val string = bundle?.getString("KEY_LOGIN_METHOD")
            // Maps the login method passed in the arguments to the reported log channel.
            var channel = ""
            // A missing argument or an unknown value leaves channel empty; for example,
            // "log_in_tiktok" and "sign_up_tiktok" both map to "tiktok".
            if (string != null) {
                when (string) {
                    "reset_password_with_phone_submit" -> {
                        channel = "reset_phone"
                    }

                    "sign_up_tiktok" -> {
                        channel = "tiktok"
                    }

                    "submit_login_password" -> {
                        channel = "phone_pwd"
                    }

                    "submit_login_email" -> {
                        channel = "email_pwd"
                    }

                    "sign_up_send_code" -> {
                        channel = "phone_code"
                    }

                    "reset_password_with_email_submit" -> {
                        channel = "reset_email"
                    }

                    "log_in_tiktok" -> {
                        channel = "tiktok"
                    }

                    "login_send_code" -> {
                        channel = "phone_code"
                    }

                    else -> channel = ""
                }
            }

            // The event is reported even when no login call was made, with empty strings for any
            // unresolved values.
            PageEventTracker().reportButtonClick(
                "2 step verification",
                mapOf(
                    "verification_method" to verificationMethod,
                    "log_channel" to channel,
                )
            )
        }
    }
}
