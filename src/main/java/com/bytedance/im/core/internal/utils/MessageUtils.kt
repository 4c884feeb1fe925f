/*
 * Turns server responses into lists of decoded MessageBody objects, and answers checks on common
 * responses: success, conversation recreation and region. The four getMessagesFrom entry points
 * pass a source code, a next cursor and a chain type into parseMessageList. parseMessageList
 * prefers the raw protobuf bytes and decodes each entry through decodeMessage, and otherwise falls
 * back to messages that are already parsed. A failed decode is logged, reported twice and then
 * dropped, so one bad message does not fail the whole batch. The region helpers pass the
 * response's region on to the storage sequence generator.
 */
package com.bytedance.im.core.internal.utils

import androidx.annotation.WorkerThread
import com.bytedance.im.core.proto.StatusCode
import im.client.ClientContext
import im.client.CursorStatus
import im.client.ErrorCode
import im.client.Result
import im.client.StatusCodes
import cursor.CursorModel
import java.io.IOException
import okio.ByteString
import pb.ConversationMessages
import com.bytedance.im.core.proto.MessageBody
import pb.MessagesInConversationResponse
import proto.CommonResponse as RegionResponse
import pb.SyncMessages

/**
 * Called as MessageUtils.f(receiver, ...) by the core's handlers and use cases, Kotlin and Java alike.
 */
object MessageUtils {
@JvmStatic @WorkerThread
fun getMessagesFromResult(result: CursorModel, clientContext: ClientContext,
                                      logId: String?,
                                      logTag: String): List<MessageBody> {
    // Source code 3 and the user chain tag this path in failure reports, which also carry the
    // cursor model's next cursor.
    return parseMessageList(clientContext, result.messagesPb, result.messageList, 3, result.nextCursor,
        logId, logTag, CursorChainType.USER_CHAIN)
}

@JvmStatic @WorkerThread
fun getMessagesFromConversation(body: ConversationMessages, clientContext: ClientContext,
                                                     msgSource: Int,
                                                     logId: String?,
                                                     logTag: String): List<MessageBody> {
    // Uses the caller's msgSource on the conversation chain and gives the decoded bytes priority
    // over body.messages.
    return parseMessageList(clientContext, body.messages_pb, body.messages, msgSource, body.next_cursor, logId,
        logTag, CursorChainType.CONVERSATION_CHAIN)
}

@JvmStatic @WorkerThread
fun getMessagesFromResponse(response: MessagesInConversationResponse, clientContext: ClientContext,
                                                           logId: String?,
                                                           logTag: String): List<MessageBody> {
    // Uses source 12 with no fallback list and no cursor, so a null or empty messages_pb gives an
    // empty list and any failure report carries cursor -1.
    return parseMessageList(clientContext, response.messages_pb, null, 12,
        null, logId, logTag, CursorChainType.CONVERSATION_CHAIN)
}

@JvmStatic @WorkerThread
fun getMessagesFromSync(sync: SyncMessages, clientContext: ClientContext,
                                     logId: String?,
                                     logTag: String): List<MessageBody> {
    // Uses source 2 on the conversation chain, with the sync's own fallback list and next cursor.
    return parseMessageList(clientContext, sync.messages_pb, sync.messages, 2, sync.next_cursor,
        logId, logTag, CursorChainType.CONVERSATION_CHAIN)
}

/**
 * Decodes a single message; on failure logs and reports the error and returns null.
 */
@JvmStatic @WorkerThread
fun decodeMessage(
    clientContext: ClientContext,
    msgPb: ByteString,
    msgSource: Int,
    nextCursor: Long?,
    logId: String?,
    logTag: String,
    chainType: CursorChainType
): MessageBody? {
    return try {
        MessageBody.ADAPTER.decode(msgPb)
    } catch (e: IOException) {
        clientContext.taskQueue
            .error(logTag, "getMessagesFromResponse failed to decode.", e)
        // The first report takes -1 when the cursor is missing and a placeholder log id when none
        // was given.
        clientContext.storage.reportHandler.report(msgSource, e, nextCursor ?: -1, logId ?: "null_log_id")
        // The second report records a decode failure as RESPONSE_DECODE_FAILED with cursor status
        // FAILED_TO_DECODE; only IOException is caught, so any other exception from decode reaches
        // the caller.
        clientContext.storage.reportHandler.reporter().reportFailure(
            0, 0, "", 0, 0, "",
            logId ?: "", "ws", -1, chainType,
            Result.of(ErrorCode.RESPONSE_DECODE_FAILED, "log tag is $logTag"),
            CursorStatus.FAILED_TO_DECODE, false)
        null
    }
}

@JvmStatic @WorkerThread
fun parseMessageList(
    clientContext: ClientContext,
    messagePbList: List<ByteString>?,
    fallbackMessageList: List<MessageBody>?,
    msgSource: Int,
    nextCursor: Long?,
    logId: String?,
    logTag: String,
    chainType: CursorChainType
): List<MessageBody> {
    // Example: three byte entries of which one fails to decode give two messages, and a non-empty
    // fallback list is ignored; an empty or null byte list with a non-empty fallback returns the
    // fallback list itself.
    return when {
        messagePbList != null && messagePbList.isNotEmpty() -> {
            val messages = mutableListOf<MessageBody>()
            for (messagePb in messagePbList) {
                val message = decodeMessage(clientContext, messagePb, msgSource, nextCursor,
                    logId, logTag, chainType)
                // Failed entries are skipped, so the output keeps the input order but can be
                // shorter than the input.
                message?.let { messages.add(it) }
            }
            messages
        }
        !fallbackMessageList.isNullOrEmpty() -> {
            fallbackMessageList
        }
        else -> {
            emptyList()
        }
    }
}

@JvmStatic
fun shouldRecreateConversation(statusCode: Int?,
                               recreateConversationOnConversationNotFound: Boolean): Boolean {
    // A null status code yields false; the result is true only for CONV_NOT_FOUND with the flag
    // set.
    return statusCode?.let {
        it == StatusCode.CONV_NOT_FOUND.value && recreateConversationOnConversationNotFound
    } ?: false
}

@JvmStatic
fun isSuccessStatus(response: RegionResponse?): Boolean {
    // Accepts StatusCodes.STATUS_OK or the literal 200; a null response gives a null status and so
    // false.
    return when (response?.status_code) {
        StatusCodes.STATUS_OK, 200 -> true
        else -> false
    }
}

@JvmStatic
fun applyRegion(response: RegionResponse, clientContext: ClientContext) {
    // A null region leaves the stored regions as they are.
    response.region?.let { clientContext.storage.sequenceGenerator.setRegion(it) }
}

@JvmStatic
fun clearRegion(response: RegionResponse, clientContext: ClientContext) {
    // Like applyRegion, this acts only when the response carries a region.
    response.region?.let { clientContext.storage.sequenceGenerator.removeRegion(it) }
}

@JvmStatic
fun isRecreateConversationResponse(
    response: RegionResponse?,
    recreateConversationOnConversationNotFound: Boolean
): Boolean {
    // A null response returns false before its status code is read.
    return response != null && shouldRecreateConversation(
        response.status_code,
        recreateConversationOnConversationNotFound
    )
}
}
