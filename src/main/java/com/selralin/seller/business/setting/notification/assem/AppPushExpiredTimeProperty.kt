/*
 * Wraps reads of ChatPushState.appPushExpiredTime in a property reference object whose getter
 * signature returns a nullable Long.
 */
package com.selralin.seller.business.setting.notification.assem

import kotlin.jvm.internal.PropertyReference1Impl
import app.push.ChatPushState

internal object AppPushExpiredTimeProperty : PropertyReference1Impl(
    ChatPushState::class.java,
    "appPushExpiredTime",
    "getAppPushExpiredTime()Ljava/lang/Long;",
    0
) {
    /**
     * A null or non-ChatPushState receiver fails at the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as ChatPushState).appPushExpiredTime
}
