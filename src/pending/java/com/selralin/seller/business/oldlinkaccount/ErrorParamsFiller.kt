/*
 * Fills event parameters with the error's code and message. When the error is null, it passes null
 * for both keys.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.i18n.magellan.infra.event_sender.EventParams
import com.bytedance.i18n.magellan.mux_business.reportable.ErrorEntry

internal class ErrorParamsFiller(
    private val error: ErrorEntry?
) : (EventParams.Builder) -> Unit {

    override fun invoke(builder: EventParams.Builder) {
        builder.put("code", error?.code)
        builder.put("message", error?.message)
    }
}
