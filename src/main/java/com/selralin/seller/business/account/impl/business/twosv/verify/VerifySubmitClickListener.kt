/*
 * Handles debounced taps on the verification submit button. It sends the typed code to the view
 * model login call that fits the current verify type, then reports a button click carrying the
 * verification method and a log channel derived from how the user reached this screen.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.PageEventTracker
import account.verify.VerifyType

class VerifySubmitClickListener(delayInterval: Long, private val fragment: TwoSVFragment2) :
	DebouncedClickListener(delayInterval) {

	override fun onDebouncedClick(p0: View?) {
		if (p0 != null) {

			// The when both starts the login and yields the method label; TOTP and Google both
			// report as "google", and any other type yields an empty label and starts no login.
			val verifyType: String = when (fragment.vm.currentState.currentVerifyType) {
				VerifyType.PHONE -> {
					fragment.vm.loginByPhone(fragment.binding.codeInput.text.toString(), fragment.verifyTicket)
					"phone"
				}
				VerifyType.EMAIL -> {
					fragment.vm.loginByEmail(fragment.binding.inputField.text.toString(), fragment.verifyTicket)
					"email"
				}
				VerifyType.TOTP, VerifyType.GOOGLE -> {
					fragment.vm.loginByTotp(fragment.binding.inputField.text.toString(), fragment.verifyTicket)
					"google"
				}
				else -> ""
			}

			// Maps the login method that led to this screen to its analytics channel
			val logChannel = when (fragment.arguments?.getString("KEY_LOGIN_METHOD")) {
				"submit_login_email" -> "email_pwd"
				"submit_login_password" -> "phone_pwd"
				"log_in_tiktok" -> "tiktok"
				"login_send_code" -> "phone_code"
				"sign_up_send_code" -> "phone_code"
				"sign_up_tiktok" -> "tiktok"
				"reset_password_with_email_submit" -> "reset_email"
				"reset_password_with_phone_submit" -> "reset_phone"
				else -> ""
			}

			PageEventTracker().reportButtonClick(
				"2 step verification",
				mapOf(
					"verification_method" to verifyType,
					"log_channel" to logChannel,
				)
			)
		}
	}
}
