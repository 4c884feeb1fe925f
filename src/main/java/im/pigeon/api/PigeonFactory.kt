/*
 * Creates, in one place, the objects the IM layer needs: sessions bound to a client, options,
 * member records, outgoing messages, read-receipt providers, errors, raw websocket commands and
 * group message queries. getClient returns the client that the factory serves, and createSession
 * takes that same kind of client as its input.
 */
package im.pigeon.api

import app.conversation5.Conversation
import app.conversation5.ConversationMember
import app.conversation5.ConversationSource
import app.conversation5.MessageQuery
import chat3.Attachment2
import chat3.Message2
import websocket.WsClientInfo
import websocket.WsMessageInfo

/**
 * @className im.pigeon.api.PigeonFactory
 */
interface PigeonFactory {
    fun createSession(pigeonIMClient: PigeonIMClient): ConversationSource

    fun createOptions(): PigeonOptions
    fun createGroupInfo(userId: Long?, customGroupName: String?): ConversationMember
    /**
     * Builds an outgoing message for the given conversation, stamped with both the numeric uid and
     * the secUid of the sender.
     */
    fun buildMessage(
        senderUid: Long,
        secUid: String,
        pigeonConversation: Conversation
    ): Message2

    /**
     * Combines the uids that have read a message with all uids in the conversation, for one
     * message and its sender, into a single provider. Both lists may contain null entries.
     */
    fun buildReadUidList(
        readUidList: @JvmSuppressWildcards MutableList<Long?>,
        allUidList: @JvmSuppressWildcards List<Long?>,
        conId: String,
        msgId: Long,
        msgSendUid: Long
    ): ReadUidProvider

    /**
     * Both inputs are nullable and so is the result, so callers must check for null before using
     * it.
     */
    fun buildError(code: Int?, statusMsg: String?): PigeonError?
    fun sendCommand(
        cmd: Int,
        seqId: Long,
        businessID: Int,
        encodeType: String?,
        payload: ByteArray?,
        serviceId: Int?
    ): WsMessageInfo

    fun getMessageApi(): Attachment2
    fun getMessageSender(): WsClientInfo
    /**
     * Describes one page of a group's messages: the cursor gives the starting point, direction
     * sets which way to read, and limit caps the number of entries.
     */
    fun queryGroupMessages(
        groupName: String, ownerId: Long, cursor: Long,
        direction: Int, limit: Int
    ): MessageQuery

    fun getClient(): PigeonIMClient
}
