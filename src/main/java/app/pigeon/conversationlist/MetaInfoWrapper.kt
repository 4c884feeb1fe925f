/*
 * Each time either the wrapped repository's list or the global meta info map emits, combine
 * rebuilds the list. It overrides star, tag and buyer app on conversations that have a map entry.
 * Loading, refreshing, starring, closing and counting all stay with the wrapped repository, so the
 * star flag shown comes from meta info rather than from the wrapped list.
 */
package app.pigeon.conversationlist

import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import spark.pigeon.PigeonRuntime
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * 会话列表仓储的装饰器：把被包装仓储的会话列表与会话元信息（是否置顶、标签、买家应用）合并后对外提供，
 * 其余操作全部转交给被包装的仓储
 */
class ConversationListRepoProxy(private val origin:ConversationListRepo) : ConversationListRepo {
    override suspend fun loadMore(): ActionResult {
        return origin.loadMore()
    }

    /**
     * The merged flow is built once, when the proxy is constructed, so the meta info component is
     * looked up at that moment and not on each call.
     */
    override fun getConversations(): kotlinx.coroutines.flow.Flow<List<chat2.UIConversation>> {
        return  conversationListFlow
    }

    override suspend fun setConversationStar(
        conversationId: String,
        isStar: Boolean
    ): ActionResult {
        return origin.setConversationStar(conversationId, isStar)
    }

    override suspend fun refresh(): MessageKind {
        return origin.refresh()
    }

    override suspend fun closeConversation(conversationId: String): ActionResult {
        return origin.closeConversation(conversationId)
    }

    override fun getCount(): Flow<Int> {
        return  origin.getCount()
    }

    // 合并会话列表与会话元信息
    private val conversationListFlow = combine(
        origin.getConversations(),
        requireGlobalComponent(
            PigeonRuntime.gecPigeon,
            MetaInfoManagerComponentApi::class
        ).metaInfoFlow()
    ) { list, metaInfoMap ->
        list.map { conversation ->
            val metaInfo = metaInfoMap[conversation.conversationId]
            // A null isStar in the meta info becomes false. A conversation with no map entry keeps
            // all its own fields.
            if (metaInfo != null) {
                conversation.copy(
                    isStar = metaInfo.isStar == true,
                    tagInfo = metaInfo.tagInfo,
                    buyerApp = metaInfo.buyerApp
                )
            } else {
                conversation
            }
        }
    }
}
