package com.bytedance.im.core.internal.utils

import im.client.ClientContext

/**
 * The inboxes a client syncs: the ids its login options name (the single inbox 0 by default). An
 * id of -1 marks an inbox that is not pulled.
 */
object InboxUtils {

    @JvmStatic
    fun getInboxIds(clientContext: ClientContext): IntArray? = clientContext.options.syncInboxIds
}
