/*
 * A single-method callback that decides whether a conversation is shown.
 */
package im.client

import com.bytedance.im.core.model.Message

fun interface ConversationFilter {
  fun shouldShow(
    isGroupChat: Boolean,
    conversationId: String?,
    lastShowMessage: Message?,
    minIndex: Long,
  ): Boolean
}
