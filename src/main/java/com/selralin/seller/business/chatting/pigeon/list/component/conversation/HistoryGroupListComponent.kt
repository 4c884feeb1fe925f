/*
 * Builds the history conversation list for the chat list screen by combining service history
 * conversations with fetched user info. Each combined emission is sorted by rank and then mapped
 * to UI models. Both source flows come from components in the same lifecycle and are looked up
 * once, when the lazy combined flow is first built.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.conversation

import chat2.UIConversation
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.components.api.HistoryGroupListManagerComponentApi
import com.bytedance.tts.pigeon.paas.components.api.SellerIMUserInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.HistoryListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import app.conversation5.Conversation
import chat.pigeon.util.ConversationExtraUtils
import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.conversation.mapper.toHistoryConversationInfo
import im.message.toJson

@ComponentApi(HistoryListComponentApi::class)
class HistoryGroupListComponent(override val gecPigeon: GECPigeon) : AbsConversationListProtocol(),
    HistoryListComponentApi {
    /**
     * Every caller gets the same lazily built flow, and each new emission from either source
     * re-runs the whole sort and mapping.
     */
    override fun historyListFlow(): Flow<List<UIConversation>> {
        return combinedHistoryList
    }

    private val combinedHistoryList by lazy {
        // combine waits until both sources have emitted at least once, then emits again whenever
        // either source emits.
        serviceHistoryListFlow.combine(userInfoFlow) { serviceHistoryList, userInfoMap ->
            serviceHistoryList.sortedByDescending { it.getWaitTime() }
                .map { conv ->
                    val extraInfo = ConversationExtraUtils.parseExtraInfo(conv)
                    // Title and avatar stay empty strings when the extras or buyer info are
                    // missing, unless a user-info entry matches below.
                    var title = extraInfo?.buyerInfo?.screenName ?: ""
                    var avatarUrl = ""
                    extraInfo?.buyerInfo?.avatarUrl?.let { avatarUrl = it }

                    // Fetched user info takes precedence over the buyer info stored on the conversation
                    val convInfo = conv.toJson()
                    userInfoMap[convInfo]?.let {
                        title = it.screenName
                        avatarUrl = it.avatarUrl
                    }

                    // A conversation with no local state counts as false.
                    val isInCurrentVersion = conv.localState?.isBlocked() ?: false
                    val tagInfo = extraInfo?.tagInfo
                    UIConversation.run {
                        conv.toHistoryConversationInfo(title, avatarUrl, isInCurrentVersion, tagInfo).fromHistoryConversation()
                    }
                }
        }
    }

    private val serviceHistoryListFlow: Flow<List<Conversation>>
        get() {
            // The lookup runs again on every read of this property, though the lazy flow reads it
            // only once.
            val component =
                requireSameLifecycleComponent(HistoryGroupListManagerComponentApi::class)
            return component.serviceHistoryListFlow()
        }

    private val userInfoFlow: Flow<Map<String, UserInfo>>
        get() {
            val userInfoComponent = requireSameLifecycleComponent(SellerIMUserInfoComponentApi::class)
            return userInfoComponent.userInfoFlow()
        }

    // Rank version from the conversation's extras, or the conversation's own sort order if absent or not a number
    private fun Conversation.getWaitTime(): Long {
        // Ranks compare as Long values, not strings, so an extra of "12" sorts ahead of "9".
        return settings?.extras?.get("conversation_rank_version")?.toLongOrNull() ?: version
    }
}
