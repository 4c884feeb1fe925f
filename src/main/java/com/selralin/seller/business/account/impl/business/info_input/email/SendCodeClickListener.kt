/*
 * Handles the send-code button with a debounced click: it logs the tap, checks the email field,
 * and asks the fragment to send a code.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class SendCodeClickListener(
    interval: Long,
    private val fragment: EditEmailInputFragment
) : DebouncedClickListener(interval) {

    /**
     * Clicks that arrive faster than the interval given to the DebouncedClickListener superclass
     * are dropped there and never reach this method.
     */
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            // The click is logged even when validation then fails.
            fragment.eventLogger.reportButtonClick("send_code").send()
            // Sends the code only when the email input passes validation
            if (fragment.binding.emailInput.validateInput()) {
                fragment.sendVerificationCode()
            }
        }
    }
}
