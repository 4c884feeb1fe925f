/*
 * Builds the unassigned conversation list from the service's unassigned conversations, the set of
 * read short ids and the user-info map, and recomputes it on any change to them. Conversations are
 * first sorted by rank version and cut down to one per short id. Each one then becomes a UI item
 * with an unread dot, a tag, and a nickname and avatar taken from the extras or user info.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.conversation

import chat2.UIConversation
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.components.api.SellerIMUserInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.UnassignedGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.UnassignedListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import app.conversation5.Conversation
import chat.pigeon.util.ConversationExtraUtils
import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import app.conversation.mapper.toUnassignedConversation
import im.message.toJson

@ComponentApi(UnassignedListComponentApi::class)
class UnassignedGroupListComponent(
    override val gecPigeon: GECPigeon,
) : AbsConversationListProtocol(), UnassignedListComponentApi {
    /**
     * Each getter looks up its component on access; both list flows come from the same manager
     * component.
     */
    private val readStatusFlow get() = requireSameLifecycleComponent(UnassignedGroupListManagerComponentApi::class).readStatusFlow()
    private val unassignedListFlow get() = requireSameLifecycleComponent(UnassignedGroupListManagerComponentApi::class).serviceUnassignedListFlow()
    private val userInfoFlow: StateFlow<Map<String, UserInfo>> get() = requireSameLifecycleComponent(SellerIMUserInfoComponentApi::class).userInfoFlow()
    /**
     * Lazy, so a single combined flow is built on first request and shared by every caller.
     */
    private val _unassignedListFlow: Flow<List<UIConversation>> by lazy {
        combine(unassignedListFlow, readStatusFlow, userInfoFlow) { groupList: List<Conversation>, readStatusIds: Set<String>, userInfoMap: Map<String, UserInfo> ->
            val dedupList = run {
                val resultList = mutableListOf<Conversation>()
                // sortedBy is stable and the set keeps only the first hit, so the lowest rank
                // version wins and ties keep input order; a missing or non-numeric version counts
                // as 0. Example: short id 7 at versions "5" and "3" keeps the "3" entry, and the
                // list stays in ascending version order.
                val shortIds = mutableSetOf<Long>()
                // Ascending by the rank version kept in the settings extras, one entry per short id
                groupList.sortedBy { conversation ->
                    conversation.settings
                        ?.extras
                        ?.get("conversation_rank_version")
                        ?.toLongOrNull() ?: 0L
                }.forEach { iMUnit ->
                    if (shortIds.add(iMUnit.shortId)) {
                        resultList.add(iMUnit)
                    }
                }
                resultList
            }

            // A conversation is unread unless its short id, as a decimal string, is in the read
            // set; short id 42 is read when the set holds "42".
            val result = dedupList.mapIndexed { _, groupInfo ->
                val isUnread = !readStatusIds.contains(groupInfo.shortId.toString())

                val extraInfo = ConversationExtraUtils.parseExtraInfo(groupInfo)
                // Nickname and avatar from the extras default to empty; a user-info entry keyed by
                // the conversation's JSON form replaces both.
                var nickname = extraInfo?.buyerInfo?.screenName ?: ""
                var avatar = extraInfo?.buyerInfo?.avatarUrl ?: ""
                val userInfo = userInfoMap[groupInfo.toJson()]
                if (null != userInfo) {
                    nickname = userInfo.screenName
                    avatar = userInfo.avatarUrl
                }
                val tagInfo = extraInfo?.tagInfo
                // The unread flag becomes the item's dot, and the tag from the extras goes into
                // the unassigned conversation.
                UIConversation.run {
                    groupInfo.toUnassignedConversation(tagInfo).fromUnassignedConversation(
                        userNickname = nickname,
                        userAvatar = avatar,
                        isDot = isUnread,
                    )
                }
            }

            result
        }
    }

    override fun unassignedListFlow(): Flow<List<UIConversation>> {
        return _unassignedListFlow
    }
}
