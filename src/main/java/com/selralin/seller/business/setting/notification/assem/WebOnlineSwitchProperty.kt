package com.selralin.seller.business.setting.notification.assem

import kotlin.jvm.internal.PropertyReference1Impl
import app.push.ChatPushState

/**
 * Property reference to ChatPushState.webOnlineSwitch, a nullable Boolean getter per the
 * signature.
 */
internal object WebOnlineSwitchProperty : PropertyReference1Impl(
    ChatPushState::class.java,
    "webOnlineSwitch",
    "getWebOnlineSwitch()Ljava/lang/Boolean;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ChatPushState).webOnlineSwitch
}
