/*
 * Wraps reads of ChatPushState.data in a property reference object whose getter signature returns
 * a PageValue.
 */
package com.selralin.seller.business.setting.notification.assem

import kotlin.jvm.internal.PropertyReference1Impl
import app.push.ChatPushState

internal object DataProperty : PropertyReference1Impl(
    ChatPushState::class.java,
    "data",
    "getData()Lcom/selralin/seller/business/setting/notification/PageValue;",
    0
) {
    /**
     * A null or non-ChatPushState receiver fails at the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as ChatPushState).data
}
