package app.im.usecase

import callback.Callback2
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.WsCallback
import startup.metrics.PullRecord

/**
 * The IM client's use-case center (DefaultIMUseCaseCenter): pulls, sends, conversation repairs and
 * the socket's payloads, started and stopped with the client's login.
 */
interface TaskRunner {
    fun finishInboxPull(inboxType: Int, isSuccess: Boolean)

    fun onInitPullEnd()

    fun pullInbox(inboxType: Int)

    /** Runs the inbox's init sync (the inbox's first ask to init, InboxManager.initInbox). */
    fun initInbox(inboxType: Int)

    fun createSingleConversation(inboxType: Int, shortId: Long, callback: Callback2<Conversation>?)

    fun getMessagesByUser(inboxType: Int, reason: Int, forcePull: Boolean, tracker: PullRecord?, etParams: Map<String, Any>?)

    fun isInboxReady(inbox: Int): Boolean

    fun sendMessage(message: Message2, useQueue: Boolean, callback: Callback2<Message2>?)

    fun markConversationRead(conversationId: String, mutationID: Long?)

    fun resolveMessagesGapsAndCheckMissing(
        conversationId: String,
        inboxType: Int,
        messageList: List<Message2>,
        enableCompletenessCheck: Boolean,
        enableResolve: Boolean,
        resetCheckedRange: Boolean
    )

    fun retrySendMessages(messages: List<Message2>)

    fun stopMessageSending(msg: Message2)

    fun recallReceivedMessage(msgToRecall: Message2, recallUid: String, onResult: ((ApiResult) -> Unit)?)

    fun checkConversationShortIds(convShortIds: List<Long>)

    fun checkAndRepairConversations()

    fun onLogout()

    fun onLogin()

    fun receiveWs(encodeType: String, bytes: ByteArray, callback: WsCallback?)
}
