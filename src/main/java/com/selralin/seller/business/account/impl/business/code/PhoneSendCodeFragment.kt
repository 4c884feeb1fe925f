package com.selralin.seller.business.account.impl.business.code

import accountmodel.SendCodeType
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selralin.seller.business.account.impl.v2.sendcode.PhoneSendCodeFragmentV2

/**
 * The page that asks for the code sent to a phone, as LoginViewModel.sendVerificationCode opens it
 * for sign-in and for registering by phone. The phone is "<area code>-<number>" (for example
 * "86-13800138000"); the page reads it, the count-down and the send type from its arguments.
 *
 * Unlike the email page (EmailSendCodeFragment.newInstance), there is one phone page for both
 * settings: the V2 page. The older Java send-code page of this package (same arguments) stays pending.
 */
internal object PhoneSendCodeFragment {

    fun newInstance(phone: String, countDown: Int, sendCodeType: SendCodeType): Fragment =
        PhoneSendCodeFragmentV2().apply {
            arguments = bundleOf(
                "EXTRA_PHONE_SEND_CODE" to phone,
                "EXTRA_COUNT_DOWN" to countDown,
                "EXTRA_SEND_CODE_TYPE" to sendCodeType,
            )
        }
}
