/*
 * Writes protobuf requests and responses to the client's task queue, optionally masking them
 * first. logRequest and logResponse check a per-command switch, pass the object through
 * sanitizeRequest or sanitizeResponse, then write one or two info lines. With maskSensitiveLog on,
 * the sanitizers rebuild the object via newBuilder, clearing top-level identifying fields and
 * handing known body fields to the strip helpers. Those helpers nest: list-level helpers map each
 * entry to stripMessage, which also clears the content of the message's reference info.
 */
package com.bytedance.im.core.internal.utils

import improto.AppConfig
import com.bytedance.im.core.proto.CommonRequest
import app.media2.DecodeResponse
import improto.Conversation
import improto.GetMessageByIdBody
import improto.GetMessageInfoBody
import improto.GetRecentMessageBody
import improto.GetStrangerConversationBody
import improto.GetStrangerMessagesBody
import protocol.Logger2
import com.bytedance.im.core.proto.MessageBody
import improto.MessagesInConversationBody
import improto.MessagesPerUserBody
import improto.MessagesPerUserInitBody
import improto.SampleEvent
import improto.SendMessageP2pBody
import app.media2.SendMessageRequestBody
import com.bytedance.im.core.proto.ReferenceInfo
import com.bytedance.im.core.proto.ReferencedMessageInfo
import im.client.ClientContext
import okio.ByteString

/**
 * Logs protobuf requests and responses; when masking is enabled in the debug config,
 * tokens, message contents and other sensitive fields are cleared from the logged copy.
 */
object ProtoLogSanitizer {

    /**
     * Returns without logging when AuthHttpClient.isLogDisabled reports this cmd as disabled. Any
     * Exception from that check, from sanitizing or from writing is caught and reported through
     * taskQueue.error, so it does not reach the caller.
     */
    @JvmStatic
    fun logRequest(clientContext: ClientContext, cmd: Int, logBefore: String, request: CommonRequest) {
        try {
            if (AuthHttpClient.isLogDisabled(clientContext, cmd)) {
                return
            }
            // Sanitizing runs before anything is written, so if it throws, neither the logBefore
            // line nor the request line appears, only the error line.
            val sanitizedRequest = sanitizeRequest(clientContext, request)
            // An empty logBefore writes no extra line, leaving just the Request line.
            if (logBefore.isNotEmpty()) clientContext.taskQueue.info("PBLogUtils $logBefore")
            clientContext.taskQueue.info("PBLogUtils Request : $sanitizedRequest")
        } catch (e: java.lang.Exception) {
            clientContext.taskQueue.error("PBLogUtils $e")
        }
    }

    /**
     * Same flow as logRequest, applied to a DecodeResponse and labelled Response.
     */
    @JvmStatic
    fun logResponse(clientContext: ClientContext, cmd: Int, logBefore: String, response: DecodeResponse) {
        try {
            if (AuthHttpClient.isLogDisabled(clientContext, cmd)) {
                return
            }
            val sanitizedResponse = sanitizeResponse(clientContext, response)
            if (logBefore.isNotEmpty()) clientContext.taskQueue.info("PBLogUtils $logBefore")
            clientContext.taskQueue.info("PBLogUtils Response : $sanitizedResponse")
        } catch (e: java.lang.Exception) {
            clientContext.taskQueue.error("PBLogUtils $e")
        }
    }

    /**
     * Returns the same request instance when masking is off. Otherwise it clears the token and
     * device fields and sets headers to an empty map rather than null. Inside the body only
     * send_message_body and send_message_p2p_body are stripped; every other body field passes
     * through as is, and a null body stays null.
     */
    private fun sanitizeRequest(clientContext: ClientContext, request: CommonRequest): CommonRequest {
        if (!clientContext.options.maskSensitiveLog) return request
        val sanitizedRequest = request.newBuilder()
            .token(null)
            .body(request.body?.let {
                it.newBuilder()
                    .send_message_body(it.send_message_body?.let { sendBody -> stripSendMessageBody(sendBody) })
                    .send_message_p2p_body(it.send_message_p2p_body?.let { p2pBody -> stripP2pBody(p2pBody) })
                    .build()
            })
            .device_id(null)
            .channel(null)
            .device_platform(null)
            .os_version(null)
            .version_code(null)
            .auth_type(null)
            .headers(emptyMap())
        return sanitizedRequest.build()
    }

    /**
     * Returns the same response instance when masking is off. Otherwise it strips exactly nine
     * body fields; each one that is null stays null because of the ?.let, and any other body field
     * is kept unchanged.
     */
    private fun sanitizeResponse(clientContext: ClientContext, response: DecodeResponse): DecodeResponse {
        if (!clientContext.options.maskSensitiveLog) return response
        val sanitizedResponse = response.newBuilder()
            .body(response.body?.let {
                it.newBuilder()
                    .has_new_message_notify(it.has_new_message_notify?.let { notify -> stripNewMessageNotify(notify) })
                    .messages_per_user_body(it.messages_per_user_body?.let { perUserBody -> stripMessagesPerUser(perUserBody) })
                    .messages_per_user_init_v2_body(it.messages_per_user_init_v2_body?.let { perUserInitBody -> stripMessagesPerUserInit(perUserInitBody) })
                    .messages_in_conversation_body(it.messages_in_conversation_body?.let { conversationBody -> stripMessagesInConversation(conversationBody) })
                    .get_stranger_messages_body(it.get_stranger_messages_body?.let { strangerMessages -> stripStrangerMessages(strangerMessages) })
                    .get_stranger_conversation_body(it.get_stranger_conversation_body?.let { c -> stripStrangerConversations(c) })
                    .get_recent_message_body(it.get_recent_message_body?.let { r -> stripRecentMessages(r) })
                    .get_message_info_by_index_v2_range_body(it.get_message_info_by_index_v2_range_body?.let { s -> stripMessageInfos(s) })
                    .get_message_by_id_body(it.get_message_by_id_body?.let { m -> stripMessageById(m) })
                    .build()

            })
        return sanitizedResponse.build()
    }


    /**
     * Clears content, sets content_bytes to ByteString.EMPTY instead of null, and clears the
     * content of ref_msg_info when present.
     */
    private fun stripSendMessageBody(sendMessageBody: SendMessageRequestBody): SendMessageRequestBody {
        return sendMessageBody.newBuilder()
            .content(null)
            .content_bytes(ByteString.EMPTY)
            .ref_msg_info(sendMessageBody.ref_msg_info?.let { stripReferencedMessageInfo(it) })
            .build()
    }

    /**
     * Only content is cleared; the other fields of the p2p body are kept.
     */
    private fun stripP2pBody(body: SendMessageP2pBody): SendMessageP2pBody {
        return body.newBuilder()
            .content(null)
            .build()
    }

    /**
     * Strips the single message carried by the notify, if any.
     */
    private fun stripNewMessageNotify(newMessageNotify: Logger2): Logger2 {
        return newMessageNotify.newBuilder()
            .message(newMessageNotify.message?.let { stripMessage(it) })
            .build()
    }

    /**
     * The map keeps the list length and null entries, so [m1, null] becomes [stripped m1, null].
     * raw_messages, however, is replaced by an empty list, so its entry count is not kept.
     */
    private fun stripMessagesPerUser(messagesPerUser: MessagesPerUserBody): MessagesPerUserBody {
        return messagesPerUser.newBuilder()
            .messages(messagesPerUser.messages?.map { it?.let { message -> stripMessage(message) } })
            .raw_messages(emptyList())
            .build()
    }

    /**
     * Same treatment as stripMessagesPerUser: messages stripped one by one, raw_messages emptied.
     */
    private fun stripMessagesPerUserInit(messagesPerUserInit: MessagesPerUserInitBody): MessagesPerUserInitBody {
        return messagesPerUserInit.newBuilder()
            .messages(messagesPerUserInit.messages?.map { it?.let { message -> stripMessage(message) } })
            .raw_messages(emptyList())
            .build()
    }

    /**
     * Same treatment as stripMessagesPerUser for messages within a conversation.
     */
    private fun stripMessagesInConversation(messagesInConversation: MessagesInConversationBody): MessagesInConversationBody {
        return messagesInConversation.newBuilder()
            .messages(messagesInConversation.messages?.map { it?.let { message -> stripMessage(message) } })
            .raw_messages(emptyList())
            .build()
    }

    /**
     * Only messages is stripped here; this body has no raw_messages handling.
     */
    private fun stripStrangerMessages(body: GetStrangerMessagesBody): GetStrangerMessagesBody {
        return body.newBuilder()
            .messages(body.messages?.map { it?.let { message -> stripMessage(message) } })
            .build()
    }

    /**
     * Each conversation is passed to stripConversation, and null entries are kept as null.
     */
    private fun stripStrangerConversations(body: GetStrangerConversationBody): GetStrangerConversationBody {
        return body.newBuilder()
            .conversation_list(body.conversation_list?.map { it?.let { conversation -> stripConversation(conversation) } })
            .build()
    }

    /**
     * Each entry is an AppConfig holding its own message list, so stripping goes two levels deep,
     * through stripMessages and then stripMessage.
     */
    private fun stripRecentMessages(body: GetRecentMessageBody): GetRecentMessageBody {
        return body.newBuilder()
            .messages(body.messages?.map { it?.let { message -> stripMessages(message) } })
            .build()
    }

    /**
     * Each SampleEvent in infos has its body stripped by stripMessageInfo.
     */
    private fun stripMessageInfos(body: GetMessageInfoBody): GetMessageInfoBody {
        return body.newBuilder()
            .infos(body.infos?.map { it?.let { sampleEvent -> stripMessageInfo(sampleEvent) } })
            .build()
    }

    /**
     * Strips the one msg_info, if present, in the same way as each entry of infos.
     */
    private fun stripMessageById(body: GetMessageByIdBody): GetMessageByIdBody {
        return body.newBuilder()
            .msg_info(body.msg_info?.let { stripMessageInfo(it) })
            .build()
    }

    /**
     * Only last_message is stripped; the other conversation fields are kept.
     */
    private fun stripConversation(conversation: Conversation): Conversation {
        return conversation.newBuilder()
            .last_message(conversation.last_message?.let { stripMessage(it) })
            .build()
    }

    /**
     * Every response path ends here. It clears content, sets content_bytes to empty and clears the
     * content of reference_info, leaving all other message fields as they are.
     */
    private fun stripMessage(message: MessageBody): MessageBody {
        return message.newBuilder()
            .content(null)
            .content_bytes(ByteString.EMPTY)
            .reference_info(message.reference_info?.let { stripReferenceInfo(it) })
            .build()
    }

    private fun stripMessageInfo(message: SampleEvent): SampleEvent {
        return message.newBuilder()
            .body(message.body?.let { stripMessage(it) })
            .build()
    }

    /**
     * Despite its name, the parameter is an AppConfig; each non-null entry in its messages list is
     * passed to stripMessage.
     */
    private fun stripMessages(message: AppConfig): AppConfig {
        return message.newBuilder()
            .messages(message.messages?.map { it?.let { m -> stripMessage(m) } })
            .build()
    }

    /**
     * Only content is cleared; the other reference fields are kept.
     */
    private fun stripReferenceInfo(referenceInfo: ReferenceInfo): ReferenceInfo {
        return referenceInfo.newBuilder()
            .content(null)
            .build()
    }

    private fun stripReferencedMessageInfo(referencedMessageInfo: ReferencedMessageInfo): ReferencedMessageInfo {
        return referencedMessageInfo.newBuilder()
            .content(null)
            .build()
    }
}
