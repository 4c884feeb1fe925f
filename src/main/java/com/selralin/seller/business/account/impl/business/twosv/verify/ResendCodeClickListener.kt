/*
 * Handles debounced resend taps on the two-step verification fragment by logging an event and
 * asking the fragment's view model for a fresh code.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import account.login2.params as loginParams
import account.verify.VerifyType

class ResendCodeClickListener(delayInterval: Long, private val fragment: TwoSVFragment2) :
	DebouncedClickListener(delayInterval) {

	override fun onDebouncedClick(p0: View?) {
		// A null view sends neither the event nor a code request.
		if (p0 != null) {
			// Report 邮箱/短信重新发送验证码
			loginParams.newEvent("phone_resend_code").send()

			// TOTP and Google types match neither branch, so no code is requested for them.
			if (fragment.vm.currentState.currentVerifyType == VerifyType.EMAIL) {
				fragment.vm.requestEmailCode(fragment.email, fragment.verifyTicket)
			} else if (fragment.vm.currentState.currentVerifyType == VerifyType.PHONE) {
				fragment.vm.requestPhoneCode(fragment.phone, fragment.verifyTicket)
			}
		}

	}

}
