/*
 * Writes the verify-and-invite result's code and message into the event builder. Its behavior
 * matches VerifyEventFiller exactly.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.i18n.magellan.infra.event_sender.EventParams
import seller.AppVerifyAndInviteShopCreatorData

internal class VerifyParamsFiller(
    private val data : AppVerifyAndInviteShopCreatorData
) : (EventParams.Builder) -> Unit {

    override fun invoke(builder: EventParams.Builder) {
        builder.put("code", data.code)
        builder.put("message", data.message)
    }
}
