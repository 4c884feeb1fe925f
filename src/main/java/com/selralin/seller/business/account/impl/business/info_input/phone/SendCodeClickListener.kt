package com.selralin.seller.business.account.impl.business.info_input.phone

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

/** Tracks the click and asks the fragment to send the verification code. */
class SendCodeClickListener(
    interval: Long,
    private val fragment: EditPhoneInputFragment,
) : DebouncedClickListener(interval) {

    /**
     * Clicks with a null view are ignored, so neither the event nor the send happens.
     */
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            fragment.eventLogger.reportButtonClick("send_code").send()
            fragment.sendCode()
        }
    }
}
