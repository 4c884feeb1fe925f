package conversationinfo

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.proto.ConversationInfoV2
import im.client.ClientContext

/**
 * Stores a conversation the server sent (a create's answer): its info becomes the client's
 * conversation, written to the conversation table (a stored one is updated).
 */
class ProcessConversationInfoUseCase(private val clientContext: ClientContext) {

    /** The stored conversation, or the error that kept it from being stored. */
    class Result(val conversation: Conversation?, val error: ErrorInfo?)

    /**
     * [inboxType] is taken when the info names no inbox; [isExisted] says the server had the
     * conversation already; [logId] is the answer's log id.
     */
    fun process(inboxType: Int, info: ConversationInfoV2, isExisted: Boolean?, logId: String): Result {
        val conversationId = info.conversation_id
        if (conversationId.isNullOrEmpty()) {
            clientContext.taskQueue.error(TAG, "conversation info without id, logId=$logId")
            return Result(null, ErrorInfo.newBuilder().code(ErrorCode.MISSING_ENTITY_OR_VALUE.code).message("no conversation id").build())
        }
        val setting = info.conversation_setting_info
        // a held conversation keeps what only the client knows (its last message, unread count, draft): the table keeps
        // only the last message's uuid, so the client's own copy comes first
        val conversation = (clientContext.storage.conversationCache.getConversation(conversationId)
            ?: clientContext.storage.statsCollector.coreServices.transport.getConversation(conversationId, false) ?: Conversation()).apply {
            this.conversationId = conversationId
            conversationShortId = info.conversation_short_id ?: 0L
            conversationType = info.conversation_type ?: 0
            this.inboxType = info.inbox_type ?: inboxType
            setIsMember(info.is_participant ?: false)
            memberCount = info.participants_count ?: 0
            memberIds = info.first_page_participants?.participants?.mapNotNull { it.user_id } ?: emptyList()
            status = info.conversation_core_info?.status ?: 0
            coreInfo = com.bytedance.im.core.internal.utils.j_2.b(conversationId, coreInfo, info.conversation_core_info)
            settingInfo = com.bytedance.im.core.internal.utils.j_2.c(settingInfo, setting)
            minIndex = setting?.min_index ?: 0L
            readIndex = setting?.read_index ?: 0L
            minIndexV2 = setting?.min_index_v2 ?: 0L
            readIndexV2 = setting?.read_index_v2 ?: 0L
            isInBox = setting?.ext?.get(IS_IN_BOX_KEY) == "1"
            bizExt = info.biz_ext
            // a conversation the server had keeps its time (its last message's, set as the message is stored); one the
            // server has just made is updated now
            if (isExisted != true) updatedTime = System.currentTimeMillis()
        }
        clientContext.taskQueue.info(TAG, "save conversation $conversationId, existed=$isExisted, logId=$logId")
        val saved = clientContext.storage.statsCollector.coreServices.transport.insertOrUpdateConversation(conversation, false)
        return if (saved) {
            Result(conversation, null)
        } else {
            Result(null, ErrorInfo.newBuilder().code(ErrorCode.DB_ERROR.code).message("save conversation failed").build())
        }
    }

    private companion object {
        const val TAG = "ProcessConversationInfoUseCase"
        const val IS_IN_BOX_KEY = "a:s_is_in_box"
    }
}
