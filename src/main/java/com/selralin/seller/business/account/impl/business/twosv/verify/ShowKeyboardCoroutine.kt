/*
 * Suspend function, run with a coroutine scope it never uses, that opens the soft keyboard on the
 * fragment input matching the given verify type.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import kotlinx.coroutines.CoroutineScope
import account.verify.VerifyType

class ShowKeyboardCoroutine(
	private val verifyType: VerifyType,
	private val fragment: TwoSVFragment2,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		when (verifyType) {
			VerifyType.EMAIL, VerifyType.TOTP, VerifyType.GOOGLE -> {
				MuxInputUtils.showKeyboard(
					fragment.binding.inputField,
					fragment
				)
			}
			// Phone codes are typed into codeInput, while email, TOTP and Google share inputField.
			VerifyType.PHONE -> {
				MuxInputUtils.showKeyboard(
					fragment.binding.codeInput,
					fragment
				)
			}
		}
	}
}
