/*
 * Merges the IM's conversation list with the meta info and user info flows into one list of UI
 * conversations. That list is held as a StateFlow, started eagerly on the tracker's calc
 * dispatcher. The unread count derives from the merged list, while the single-conversation lookups
 * and the search read the raw conversation list. Closing a conversation goes to the server, then
 * asks the list component to pull again, which in turn updates the merged list.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.conversation

import app.conversation5.Conversation
import chat2.UIConversation
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.bytedance.tts.pigeon.paas.components.api.SellerIMUserInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import im.message.ActionResult
import im.message.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import pigeon.net.PigeonRepo

/**
 * The open (current) conversations: the IM's active conversations as the list component keeps
 * them, each shown with its buyer's name and avatar and its star, tag and buyer app.
 */
@ComponentApi(OpenListComponentApi::class)
class OpenListComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(), OpenListComponentApi {

    private val conversationList by lazy { requireSameLifecycleComponent(PigeonConversationListComponentApi::class) }

    /**
     * The combine starts on the first read of openList, then keeps collecting in its own scope. It
     * holds an empty list until each of the three sources has emitted once.
     */
    private val openList: StateFlow<List<UIConversation>> by lazy {
        combine(
            conversationList.conversationListFlow(),
            requireSameLifecycleComponent(MetaInfoManagerComponentApi::class).metaInfoFlow(),
            requireSameLifecycleComponent(SellerIMUserInfoComponentApi::class).userInfoFlow(),
        ) { conversations, metaInfos, userInfos ->
            conversations.map { conversation ->
                val meta = metaInfos[conversation.conversationId]
                // User info is keyed by the conversation's toJson() form, while meta info is keyed
                // by its id. A missing entry leaves an empty name and avatar, no star, and a null
                // tag and app.
                val user = userInfos[conversation.toJson()]
                with(UIConversation) {
                    conversation.fromConversation(
                        userNickname = user?.screenName ?: "",
                        userAvatar = user?.avatarUrl ?: "",
                        isStar = meta?.isStar ?: false,
                        tagInfo = meta?.tagInfo,
                        buyerApp = meta?.buyerApp,
                    )
                }
            }
        }.stateIn(
            CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().calcDispatcher()),
            SharingStarted.Eagerly,
            emptyList(),
        )
    }

    override fun openListFlow(): StateFlow<List<UIConversation>> = openList

    /**
     * distinctUntilChanged drops repeated totals. For example, lists with unread counts 2 and 3,
     * then 4 and 1, emit 5 only once.
     */
    override fun unreadCountFlow(): Flow<Long> = openList.map { list -> list.sumOf { it.unreadCount } }.distinctUntilChanged()

    /**
     * Closes the conversation on the server; on success the IM's list is pulled again, so the
     * closed conversation leaves the open list.
     */
    override suspend fun closeConversation(conversationId: String): ActionResult {
        // A null response fails with no message; a non-zero code fails with the server's message
        // and code. Only code 0 reaches the refresh.
        val response = PigeonRepo.closeConversation(conversationId)
            ?: return ActionResult.failure()
        if (response.code != 0) {
            return ActionResult.failure(response.message ?: "", response.code)
        }
        conversationList.refreshConversationList()
        return ActionResult.success()
    }

    override suspend fun certainCurrentConversation(conversationId: String): Conversation? =
        currentConversationList().value.firstOrNull { it.conversationId == conversationId }

    /**
     * Emits only while the conversation is in the list and differs from the last value emitted.
     * While it is absent, nothing is emitted.
     */
    override fun certainConversationFlow(conversationId: String): Flow<Conversation> =
        currentConversationList()
            .mapNotNull { list -> list.firstOrNull { it.conversationId == conversationId } }
            .distinctUntilChanged()

    override fun currentConversationList(): StateFlow<List<Conversation>> = conversationList.conversationListFlow()

    /**
     * Matches each conversation's toJson() form against the given ids, the same key the user info
     * map uses.
     */
    override fun searchRelatedConversations(userIds: List<String>): List<Conversation> =
        currentConversationList().value.filter { it.toJson() in userIds }
}
