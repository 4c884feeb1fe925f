/*
 * Backs PigeonFactory, creating clients, options, errors, messages, query and group objects, and
 * outgoing frames. Most methods build a new object per call; createSession alone keeps state, a
 * single cached ConversationSource. Objects that need the core client get it by casting the
 * PigeonIMClient to PigeonIMClientImpl and reading its imClient, so that client must already be
 * initialised.
 */
package app.pigeon

import chat3.Attachment2
import chat3.Message2
import im.message.impl.AttachmentData
import conversation3.PigeonConversationGroupName
import conversation3.PigeonConversationGroupQuery
import conversation3.ConversationRepository
import conversation.model.ConversationModel
import app.conversation5.Conversation
import app.conversation5.ConversationMember
import app.conversation5.ConversationSource
import app.conversation5.MessageQuery
import im.pigeon.api.PigeonError
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonIMClient
import im.pigeon.api.PigeonOptions
import im.pigeon.api.ReadUidProvider
import websocket.WsClientInfo
import websocket.WsMessageInfo
import im.conn.SessionContext
import im.conn.WsFrame
import im.adapter.ConversationConverter
import im.adapter.MessageConverter
import com.bytedance.im.core.model.ErrorInfo

internal class PigeonDependencyFactory : PigeonFactory {

    /**
     * Set by the first createSession call and never cleared, so later calls return that same
     * source whatever client they pass.
     */
    private var cachedContainer: ConversationSource? = null

    override fun createSession(pigeonIMClient: PigeonIMClient): ConversationSource {
        // The cast throws ClassCastException for any PigeonIMClient that is not a
        // PigeonIMClientImpl.
        return cachedContainer ?: ConversationRepository(
            ConversationModel((pigeonIMClient as PigeonIMClientImpl).imClient)
        ).also { cachedContainer = it }
    }

    override fun queryGroupMessages(
        groupName: String,
        ownerId: Long,
        cursor: Long,
        direction: Int,
        limit: Int
    ): MessageQuery {
        return PigeonConversationGroupQuery(groupName, ownerId, cursor, direction, limit)
    }

    override fun createGroupInfo(userId: Long?, customGroupName: String?): ConversationMember {
        return PigeonConversationGroupName(userId, customGroupName)
    }

    override fun buildReadUidList(
        readUidList: MutableList<Long?>,
        allUidList: List<Long?>,
        conId: String,
        msgId: Long,
        msgSendUid: Long
    ): ReadUidProvider {
        return ReadReceiptInfo(
            readUidList,
            allUidList,
            conId,
            msgId,
            msgSendUid
        )
    }

    /**
     * Returns null when either argument is null. Otherwise code and statusMsg go into a new core
     * ErrorInfo, which PigeonIMError then wraps.
     */
    override fun buildError(code: Int?, statusMsg: String?): PigeonError? {
        if (code == null || statusMsg == null) return null
        val errorInfo = ErrorInfo.newBuilder().d(code).g(statusMsg).a()
        return PigeonIMError(errorInfo)
    }

    override fun sendCommand(
        cmd: Int,
        seqId: Long,
        businessID: Int,
        encodeType: String?,
        payload: ByteArray?,
        serviceId: Int?
    ): WsMessageInfo {
        // A null serviceId is sent as 0, and encodeType fills two adjacent constructor arguments.
        return WsFrame(
            seqId,
            0L,
            serviceId ?: 0,
            1,
            encodeType,
            encodeType,
            payload,
            cmd,
            businessID
        )
    }

    /**
     * Each call returns a new, uninitialised client; init must run before its other methods,
     * because their lateinit fields are unset until then.
     */
    override fun getClient(): PigeonIMClient = PigeonIMClientImpl()

    override fun getMessageApi(): Attachment2 = AttachmentData()

    override fun getMessageSender(): WsClientInfo = SessionContext()

    /**
     * Converts the Pigeon conversation to its core form and builds a core message from senderUid,
     * secUid and that conversation. The result is then wrapped back into a Pigeon Message2.
     */
    override fun buildMessage(senderUid: Long, secUid: String, pigeonConversation: Conversation): Message2 {
        val rawConversation = ConversationConverter.toRawConversation(pigeonConversation)
        val rawMessage = com.bytedance.im.core.model.Message2.a_2(
            senderUid,
            secUid
        ).b(rawConversation).a()
        return MessageConverter.wrapMessage(rawMessage)
    }


    override fun createOptions(): PigeonOptions {
        return PigeonOptionsImpl()
    }

}
