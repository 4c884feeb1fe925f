/*
 * Builds the common request envelope sent to the IM server and the create-conversation request
 * that uses it. buildRequest merges the bridge headers, the inbox info for the command and
 * optional flag headers into one map. It fills client details unless the recover config removes
 * them, and stamps a new request id, the cursor and the auth type from the options.
 * createConversation assembles a CreateConversationBody, wraps it in a ConversationRequest2 keyed
 * by the create-conversation command value, and hands it to buildRequest with the context's config
 * and options.
 */
package com.bytedance.im.core.internal.utils

import android.os.Build
import im.client.ClientBridge
import im.client.ClientContext
import im.client.ConversationTypes
import im.client.IMOptions
import com.bytedance.im.core.proto.AuthType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.Refer
import java.util.LinkedHashMap
import java.util.UUID
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.CreateConversationBody

fun buildRequest(
    inboxType: Int,
    cmd: Int,
    requestBody: ConversationRequest2?,
    clientBridge: ClientBridge,
    options: IMOptions,
    source: String? = null
): CommonRequest {
    // toMutableMap gives a new map, so the puts below do not write into the bridge's map; a null
    // result from the bridge starts from an empty LinkedHashMap.
    val header = clientBridge.getHeaders()?.toMutableMap() ?: LinkedHashMap<String, String>()
    val inboxInfo = clientBridge.getInboxInfo(cmd)
    // Inbox entries go in after the bridge headers, so the inbox value wins on a duplicate key,
    // and null inbox info adds nothing; the two flag headers below are put last and override any
    // key of the same name.
    header.putAll(inboxInfo ?: emptyMap())
    if (options.addUserIdHeader) {
        header["IMSDK-User-ID"] = "${clientBridge.getUid()}"
    }
    // The flag header is sent only when the config switch is on and the inbox manager also asks
    // for it.
    if (options.recoverConfig.enableInvalidTokenStatusCodeFixV2Config.isEnabled && clientBridge.getInboxManager().shouldReturnInvalidToken()) {
        header["should_return_invalid_token"] = "true"
    }
    val builder = CommonRequest.Builder()
    // client details are left unset when the recover config omits them
    if (!options.recoverConfig.removeRequestFields) {
        builder.sdk_version("1.0.13-rc.10-pigeon-tt")
            .token(clientBridge.getToken())
            .build_number("1001360")
            .device_model(Build.MODEL)
            .os_version(Build.VERSION.RELEASE)
    }
    // Every call takes a new id from the shared RequestIdProvider, so no two built requests share
    // an id; auth_type is mapped from options.offset through AuthType.fromValue.
    return builder
        .refer(Refer.ANDROID)
        .cursor("${options.cursor}")
        .request_id(com.bytedance.im.core.internal.link.handler.request.RequestIdProvider.getInstance().nextId())
        .inbox_type(inboxType)
        .device_platform("android")
        .device_id(clientBridge.getDeviceId())
        .cmd(cmd)
        .source(source)
        .body(requestBody)
        .headers(header)
        .auth_type(AuthType.fromValue(options.offset))
        .build()
}

/**
 * create conversation request build
 */
fun createConversation(
    clientContext: ClientContext,
    inboxType: Int,
    conversationType: Int,
    ids: List<Long>,
    uniqueId: String?,
    ext: Map<String, String>,
    biz: String?,
    channel: String?,
    name: String?,
    description: String?,
    convShortId: Long?
): CommonRequest {
    val createMsgV2 = CreateConversationBody.Builder()
        .conversationType(conversationType)
        .participants(ids)
        .ext(ext)
    // Null or empty optional strings and a null short id are left unset on the body rather than
    // sent as empty values.
    if (!biz.isNullOrEmpty()) {
        createMsgV2.biz(biz)
    }
    if (!channel.isNullOrEmpty()) {
        createMsgV2.channel(channel)
    }
    if (!name.isNullOrEmpty()) {
        createMsgV2.name(name)
    }
    if (!description.isNullOrEmpty()) {
        createMsgV2.description(description)
    }
    if (convShortId != null) {
        createMsgV2.convShortId(convShortId)
    }
    // One-to-one conversations carry no unique-id fields; for other types, a non-empty uniqueId is
    // sent with useUniqueId true, and a null or empty one is replaced by a random UUID with
    // useUniqueId false.
    if (conversationType != ConversationTypes.ONE_TO_ONE_TYPE) {
        val nonUnique = uniqueId == null || uniqueId.isEmpty()
        val uniqueStatus = !nonUnique
        val newUniqueId = if (nonUnique) UUID.randomUUID().toString() else uniqueId
        createMsgV2.useUniqueId(uniqueStatus).uniqueId(newUniqueId)
    }
    // The body is keyed by the same command value that buildRequest receives as cmd below.
    val conversationRequest2 = ConversationRequest2.Builder().putBody(IMCMD.CREATE_CONVERSATION_V2.value, CreateConversationBody.ADAPTER, createMsgV2.build()).build()
    return buildRequest(
        inboxType, IMCMD.CREATE_CONVERSATION_V2.value, conversationRequest2,
        clientContext.config, clientContext.options
    )
}
