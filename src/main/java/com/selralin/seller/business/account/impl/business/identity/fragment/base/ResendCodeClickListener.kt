/*
 * Debounced click listener for resending a code. When the clicked view is not null, it first sends
 * a "phone_resend_code" event and then asks the fragment to send the code.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import account.login2.params as loginParams

class ResendCodeClickListener(delay: Long, private val fragment: BaseVerifyFragment2) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            loginParams.newEvent("phone_resend_code").send()
            this.fragment.sendCode()
        }
    }
}
