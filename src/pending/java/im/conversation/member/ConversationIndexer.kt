/*
 * Builds message and order indexes for a conversation by adding a rolling offset to a base value
 * taken from the conversation. Each kind of index keeps its own AtomicLong per conversation id,
 * created at 1 on first use.
 */
package im.conversation.member

import com.bytedance.im.core.model.Conversation
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * 会话索引生成器
 */
object ConversationIndexer {

    private val orderCounters = ConcurrentHashMap<String, AtomicLong>()

    private val indexCounters = ConcurrentHashMap<String, AtomicLong>()

    /**
     * 生成消息索引
     * @param conversation 目标会话
     * @return 消息索引值
     */
    fun generateIndex(conversation: Conversation): Long {
        val conversationId = conversation.conversationId
        val counter = indexCounters.getOrPut(conversationId) { AtomicLong(1L) }
        
        var baseIndex = maxOf(
            conversation.minIndex ,
            conversation.lastMessageIndex
        )
        // 两者都无效时退回到已读索引
        if (baseIndex <= 0L) {
            baseIndex = conversation.readIndex
        }
        
        // Bases under 100 are replaced by the current time in milliseconds, so a readIndex of 0
        // yields a time-based index.
        val safeBase = if (baseIndex < 100L) System.currentTimeMillis() else baseIndex
        // The offset stays within 1 to 999: counter 1 gives 2 and counter 999 gives 1, so with
        // base 5000 the first call returns 5002.
        return safeBase + (counter.getAndIncrement() % 999 + 1)
    }

    /**
     * 生成消息排序索引
     * @param conversation 目标会话
     * @return 排序索引值
     */
    fun generateOrderIndex(conversation: Conversation): Long {
        val conversationId = conversation.conversationId
        val counter = orderCounters.getOrPut(conversationId) { AtomicLong(1L) }
        
        // Without an order index, the base is lastMessageIndex times 1000; for example, 7 gives
        // 7000 and a first result of 7002.
        val baseIndex = when {
            conversation.lastMessageOrderIndex > 0 -> conversation.lastMessageOrderIndex
            else -> conversation.lastMessageIndex * 1000
        }
        
        return baseIndex + (counter.getAndIncrement() % 999 + 1)
    }
}
