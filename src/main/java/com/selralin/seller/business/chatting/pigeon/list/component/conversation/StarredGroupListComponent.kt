/*
 * Builds the starred conversation list by joining the star-group service list with the open list
 * and the user-info map, and recomputes it whenever any of the three changes. A starred
 * conversation reuses its open-list item when there is one. Otherwise a new item is built from the
 * conversation's extras and user info. Which conversations appear, and in what order, follows the
 * service list alone.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.conversation

import chat2.UIConversation
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.components.api.SellerIMUserInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.StarGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.StarredListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import app.conversation5.Conversation
import chat.pigeon.util.ConversationExtraUtils
import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import app.conversation.mapper.toHistoryConversationInfo
import im.message.toJson

/**
 * Registered under StarredListComponentApi; the three components it reads must share its
 * lifecycle.
 */
@ComponentApi(StarredListComponentApi::class)
class StarredGroupListComponent(
    override val gecPigeon: GECPigeon,
) : AbsConversationListProtocol(), StarredListComponentApi {
    /**
     * These getters look up their component on each access, but only the lazy initializer below
     * reads them, once each.
     */
    private val openListFlow get() = requireSameLifecycleComponent(OpenListComponentApi::class).openListFlow()
    private val serviceStartListFlow: StateFlow<List<Conversation>> get() = requireSameLifecycleComponent(StarGroupListManagerComponentApi::class).serviceStarListFlow()
    private val userInfoFlow: StateFlow<Map<String, UserInfo>> get() = requireSameLifecycleComponent(SellerIMUserInfoComponentApi::class).userInfoFlow()
    /**
     * Lazy, so one combined flow is built on first request and returned to every caller; combine
     * emits only after each source has emitted once.
     */
    private val _starredListFlow: Flow<List<UIConversation>> by lazy {
        combine(
            serviceStartListFlow,
            openListFlow,
            userInfoFlow
        ) { groupList: List<Conversation>, existingItems: List<UIConversation>, userInfoMap: Map<String, UserInfo> ->
            val itemsMap: MutableMap<String, UIConversation> =
                existingItems.associateBy(UIConversation::conversationId).toMutableMap()
            // Example: service list [A, B] and open list [B, C] give [A new, B copied from the
            // open list]; C is dropped.
            val result = groupList.map { conversation ->
                val extraInfo = ConversationExtraUtils.parseExtraInfo(conversation)
                val newCloseTag = extraInfo?.tagInfo
                val oldUiConversation = itemsMap[conversation.conversationId]
                if (null == oldUiConversation) {
                    // Nickname and avatar start from the buyer info in the extras, and are empty
                    // when the extras or buyer info are absent.
                    var nickname = extraInfo?.buyerInfo?.screenName ?: ""
                    var avatar = extraInfo?.buyerInfo?.avatarUrl ?: ""
                    // A user-info entry keyed by the conversation's JSON form replaces both values
                    // together.
                    val userInfo = userInfoMap[conversation.toJson()]
                    if (null != userInfo) {
                        nickname = userInfo.screenName
                        avatar = userInfo.avatarUrl
                    }
                    UIConversation.run {
                        // A conversation without local state counts as not blocked.
                        conversation.toHistoryConversationInfo(
                            nickname,
                            avatar,
                            conversation.localState?.isBlocked() ?: false,
                            newCloseTag
                        ).fromHistoryConversation()
                    }
                } else {
                    // An item already in the open list is reused, marked starred and given the
                    // latest tag.
                    oldUiConversation.copy(isStar = true, tagInfo = newCloseTag)
                }
            }
            result
        }
    }

    override fun starredListFlow(): Flow<List<UIConversation>> {
        return _starredListFlow
    }
}
