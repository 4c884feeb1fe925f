/*
 * Debounced handler that resends a code to the held phone number. It logs "phone_resend_code"
 * through the fragment's event logger, then picks the view model call from the fragment's
 * sendCodeType; REGISTER and LOGIN share the same call.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import accountmodel.SendCodeType

import android.view.View

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ResendCodeClickListener(
  delayInterval: Long,
  private val fragment: PhoneSendCodeFragmentV2,
  private val phone: String,
) : DebouncedClickListener(delayInterval) {
  public override fun onDebouncedClick(view: View?) {
    // A null view skips both the event and the request.
    if (view != null) {
      fragment.eventLogger.newEvent("phone_resend_code").send()
      when (fragment.sendCodeType) {
        SendCodeType.BIND_PHONE -> fragment.sendCodeVM.sendCodeForBindPhone(phone)
        SendCodeType.REGISTER, SendCodeType.LOGIN -> fragment.sendCodeVM.sendCodeForRegisterOrLoginIfRegistered(phone)
      }
    }
  }
}
