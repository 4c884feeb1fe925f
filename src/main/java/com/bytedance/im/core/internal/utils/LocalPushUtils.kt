package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.Message2
import im.client.ClientContext

/**
 * The receive buffer's local push: a message that another user sent while the app is in the background is
 * the one to show as a local push.
 */
object LocalPushUtils {
    fun build(clientContext: ClientContext, message: Message2): Message2? =
        message.takeIf { clientContext.config.isInBackground && it.sender != clientContext.config.uid }
}
