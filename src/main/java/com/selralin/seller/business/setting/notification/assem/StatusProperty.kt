/*
 * Wraps reads of ChatPushState.status in a property reference object whose getter signature
 * returns a Status.
 */
package com.selralin.seller.business.setting.notification.assem

import kotlin.jvm.internal.PropertyReference1Impl
import app.push.ChatPushState

internal object StatusProperty : PropertyReference1Impl(
    ChatPushState::class.java,
    "status",
    "getStatus()Lcom/selralin/seller/business/setting/notification/assem/Status;",
    0
) {
    /**
     * A null or non-ChatPushState receiver fails at the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as ChatPushState).status
}
