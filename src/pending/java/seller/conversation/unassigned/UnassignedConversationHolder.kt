/*
 * Creates its own UnassignedListManager and keeps that manager's conversation page flow and
 * unassigned-id state flow; the holder itself only stores them privately.
 */
package seller.conversation.unassigned

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import seller.seller_conversation.UnassignedConversationInfo

class UnassignedConversationHolder {
    private val manager: UnassignedListManager = UnassignedListManager()

    private val unassignedConversations: Flow<List<UnassignedConversationInfo>> = manager.getConversations()

    private val unassignedIds: StateFlow<Set<String>> = manager.getUnassignedIds()

}
