/*
 * Wraps reads of ChatPushState.switchState in a property reference object whose getter signature
 * returns a ChatSwitchState.
 */
package com.selralin.seller.business.setting.notification.assem

import kotlin.jvm.internal.PropertyReference1Impl
import app.push.ChatPushState

internal object SwitchStateProperty : PropertyReference1Impl(
    ChatPushState::class.java,
    "switchState",
    "getSwitchState()Lcom/selralin/seller/business/setting/notification/vm/ChatSwitchState;",
    0
) {
    /**
     * A null or non-ChatPushState receiver fails at the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as ChatPushState).switchState
}
