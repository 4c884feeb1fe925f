/*
 * Supplies a Long index for each conversation, computed by the implementer.
 */
package im.client

import com.bytedance.im.core.model.Conversation

interface ConversationIndexProvider {
  fun getConversationIndex(conversation: Conversation): Long
}
