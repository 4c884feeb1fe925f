/*
 * Handles a debounced tap by logging a "phone_resend_code" event and then asking the fragment to
 * request a code for the stored phone number.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ResendCodeClickListener(delayInterval: Long, val fragment: TokoPhoneSendCodeFragment, val phone: String) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(v: View?) {
        // A null view skips both the event and the code request.
        v?.let {
            fragment.eventLogger.newEvent("phone_resend_code").send()
            fragment.requestCode(phone)
        }
    }
}
