package app.im.dao

import com.bytedance.im.core.model.ConversationMember

/**
 * The conversation member table's DAO (CoreServices.uploadPolicy; MemberDaoImpl): the participant
 * table that ParticipantDao's schema creates, one row per member of a conversation.
 */
interface MemberDao {
    fun getMemberIdMap(conversationIdList: List<String>): Map<String, List<Long>>

    fun insertOrUpdateMember(conversationId: String, conversationType: Int, members: List<ConversationMember>?): Boolean

    fun getMemberList(conversationId: String): List<ConversationMember>

    /**
     * Deletes the given members of the conversation; the count removed.
     */
    fun removeMember(conversationId: String?, members: List<Long>?): Int

    fun getMembersMap(conversationIdList: List<String>): Map<String, List<ConversationMember>>

    /**
     * Deletes every member of the conversation; whether the delete succeeded.
     */
    fun hasMembers(conversationId: String): Boolean

    /**
     * insertOrUpdateMember inside the caller's own transaction.
     */
    fun insertOrUpdateMemberNoTrans(conversationId: String, conversationType: Int, members: List<ConversationMember>?): Boolean

    fun getMemberIds(conversationId: String?): List<Long>
}
