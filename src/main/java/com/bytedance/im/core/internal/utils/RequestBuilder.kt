package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationRequest2
import im.client.ClientContext
import org.json.JSONObject

/**
 * What the client's requests are built from.
 */
object RequestBuilder {

    /**
     * How many pulls the client makes at login: one per inbox it syncs, -1 entries left out, as
     * IMClient.getMessagesByUser sends them.
     */
    @JvmStatic
    fun initRequestCount(clientContext: ClientContext): Int =
        InboxUtils.getInboxIds(clientContext)?.count { it != -1 } ?: 0

    /**
     * A request for the command on the inbox, with the client's bridge and options.
     */
    @JvmStatic
    fun buildCommonRequest(clientContext: ClientContext, inboxType: Int, cmd: Int, body: ConversationRequest2): CommonRequest =
        com.bytedance.im.core.internal.utils.buildRequest(inboxType, cmd, body, clientContext.config, clientContext.options)

    /**
     * As buildCommonRequest, naming where the request comes from (a message's source for a send).
     */
    @JvmStatic
    fun buildRequest(clientContext: ClientContext, inboxType: Int, cmd: Int, body: ConversationRequest2, source: String?): CommonRequest =
        com.bytedance.im.core.internal.utils.buildRequest(inboxType, cmd, body, clientContext.config, clientContext.options, source)

    /**
     * A pull's reason as its event text (the pull wakeup event's pull_reason).
     */
    @JvmStatic
    fun toPullReasonString(pullReason: Int): String = pullReason.toString()

    /**
     * A command's ext object as a message's ext entries, each value as its text (none for a null object).
     */
    @JvmStatic
    fun parseExtensions(json: JSONObject?): Map<String?, String?> =
        json?.keys()?.asSequence()?.associateWith<String?, String?> { json.optString(it) } ?: emptyMap()
}
