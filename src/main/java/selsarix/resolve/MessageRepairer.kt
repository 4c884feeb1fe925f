/*
 * Declares a repair service. start, syncMessages and resolveGaps suspend, but stop does not.
 * syncMessages takes one conversation's messages with per-call check and resolve switches.
 */
package selsarix.resolve

import com.bytedance.im.core.model.Message2

interface MessageRepairer {

    suspend fun start()

    fun stop()

    /**
     * 处理指定的会话的消息
     */
    suspend fun syncMessages(
        conversationId: String,
        inboxType: Int,
        messageList: List<Message2>,
        minValidMsgIndex: Long,
        enableCompletenessCheck: Boolean,
        enableResolve: Boolean
    )

    suspend fun resolveGaps()
}
