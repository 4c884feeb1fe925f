package conversation2

import im.cs.data.ConversationTag

/**
 * Conversation监听器。
 */
interface ConversationTagListener {
    /**
     * 当Conversation中tag 更新时触发 tag 刷新
     * @param conversationId 有变动的Conversation id.
     * @param tagInfo ConversationTag 有变更的tag最新信息.
     */
    fun onConversationTagUpdateEvent(conversationId: String, tagInfo: ConversationTag?)
}
