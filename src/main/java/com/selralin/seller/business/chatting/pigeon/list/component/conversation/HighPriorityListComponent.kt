package com.selralin.seller.business.chatting.pigeon.list.component.conversation

import chat2.UIConversation
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.selralin.seller.business.chatting.pigeon.list.component.api.DueSoonListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.HighPriorityListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * High priority conversation list with deduplication logic.
 *
 * Contains open conversations that are overdue, urgent or carry a system tag.
 * Conversation IDs are tracked in a LinkedHashSet so each conversation appears only
 * once while the original order is kept. The list is recomputed whenever the open
 * list or the due soon list changes.
 */
@ComponentApi(HighPriorityListComponentApi::class)
class HighPriorityListComponent(override val gecPigeon: GECPigeon) :
    AbsConversationListProtocol(), HighPriorityListComponentApi {
    companion object {
        private const val TAG = "HighPriorityConversationList"
    }

    /**
     * Resolved on each access; the lazy flow reads it once.
     */
    private val openListFlow: Flow<List<UIConversation>>
        get() = (requireSameLifecycleComponent(OpenListComponentApi::class)).openListFlow()

    private val dueSoonListFlow: Flow<List<UIConversation>>
        get() = (requireSameLifecycleComponent(DueSoonListComponentApi::class)).dueSoonListFlow()

    /**
     * High priority conversation flow with deduplication.
     *
     * Priority Conditions (OR logic with deduplication):
     * - isOverdue(): overdue conversations
     * - isUrgent(): urgent conversations
     * - systemTagName != null: conversations with a system tag
     *
     * Data Flow:
     * 1. Combine open conversations with due soon list
     * 2. Filter based on priority criteria and deduplication rules
     * 3. Log the resulting count
     */
    private val _highPriorityListFlow by lazy {
        // dueSoonList is never read; its emissions only rerun the filter over the latest open
        // list. Nothing is emitted until both flows have emitted once.
        combine(openListFlow, dueSoonListFlow) { openList, dueSoonList ->
            val idSet: MutableSet<String> = LinkedHashSet<String>() //use LinkedHashSet, keep the same order
            val list = ArrayList<UIConversation>()
            // An empty open list yields an empty list, which is still emitted.
            openList.forEach { conv ->
                val cid = conv.conversationId
                //is high priority conversation must satisfy the following conditions:
                //is overdue OR is urgent OR system tag is high priority
                if (idSet.contains(cid).not() && (conv.isOverdue() || conv.isUrgent() || conv.systemTagName != null)
                ) {
                    //add cid, so a duplicated UIConversation with the same cid is skipped.
                    idSet.add(cid)
                    list.add(conv)
                }
            }
            app.compat.CompatHelper.logPlain(TAG, "High priority conversations count: ${list.size}")
            list
        }
    }

    override fun highPriorityListFlow(): Flow<List<UIConversation>> = _highPriorityListFlow
}
