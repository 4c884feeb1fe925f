/*
 * Wraps reads of ChatPushState.currentSwitch in a property reference object whose getter signature
 * returns a nullable Boolean.
 */
package com.selralin.seller.business.setting.notification.assem

import kotlin.jvm.internal.PropertyReference1Impl
import app.push.ChatPushState

internal object CurrentSwitchProperty : PropertyReference1Impl(
    ChatPushState::class.java,
    "currentSwitch",
    "getCurrentSwitch()Ljava/lang/Boolean;",
    0
) {
    /**
     * A null or non-ChatPushState receiver fails at the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as ChatPushState).currentSwitch
}
