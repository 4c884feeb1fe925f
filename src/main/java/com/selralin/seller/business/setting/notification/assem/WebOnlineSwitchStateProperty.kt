package com.selralin.seller.business.setting.notification.assem

import kotlin.jvm.internal.PropertyReference1Impl
import app.push.ChatPushState

/**
 * Property reference to ChatPushState.webOnlineSwitchState; name and signature strings must match
 * the ChatSwitchState getter exactly.
 */
internal object WebOnlineSwitchStateProperty : PropertyReference1Impl(
    ChatPushState::class.java,
    "webOnlineSwitchState",
    "getWebOnlineSwitchState()Lcom/selralin/seller/business/setting/notification/vm/ChatSwitchState;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ChatPushState).webOnlineSwitchState
}
