/*
 * Implements ConversationMetaService by sending meta fetches for the current conversation, plus
 * all star, tag and removal calls, to a global component API. Meta fetches for other conversations
 * go to HistoryMetaManager instead. The component API is looked up once from the Pigeon holder and
 * reused. metaFlow and updateEvents read it while the object is being built, so the global
 * component must already be available when an instance is created.
 */
package conversation.meta

import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import app.eventflow.EventFlow
import im.cs.data.ConversationMetaInfo
import im.cs.data.ConversationTag
import im.message.ActionResult
import im.message.Result
import kotlinx.coroutines.flow.StateFlow
import pigeon.service.ConversationMetaService
import pigeon.switchflow.PigeonHolder

class MetaInfoManagerImpl : ConversationMetaService {

    private val metaCache = StarListManager()
    private val historyMetaManager = HistoryMetaManager()

    /**
     * The lookup runs on first access only and the result is cached; lazy's default synchronized
     * mode makes concurrent first callers share a single lookup.
     */
    private val componentApiHolder: Lazy<MetaInfoManagerComponentApi> = lazy {
        PigeonHolder.getPigeon().requireGlobalComponent(MetaInfoManagerComponentApi::class)
    }

    private fun getComponentApi(): MetaInfoManagerComponentApi {
        return componentApiHolder.value
    }

    override val metaFlow: StateFlow<Map<String, ConversationMetaInfo>> = getComponentApi().metaInfoFlow()

    override val updateEvents: EventFlow<Pair<String, Boolean>> = getComponentApi().starEventFlow()

    override suspend fun fetchConversationMeta(
        isCurrentConversation: Boolean,
        conversationId: String,
        skipMemoryCache: Boolean
    ): Result<ConversationMetaInfo> {
        // Example: (true, id, false) asks the component API, while (false, id, false) goes through
        // HistoryMetaManager's batch cache; skipMemoryCache is passed on unchanged either way.
        return if (isCurrentConversation) {
            getComponentApi().fetchMeta(conversationId, skipMemoryCache)
        } else {
            historyMetaManager.fetchMeta(conversationId, skipMemoryCache)
        }
    }

    /**
     * Unlike fetching, starring never branches here; isCurrentConversation is forwarded to the
     * component API as is.
     */
    override suspend fun setConversationStar(
        isCurrentConversation: Boolean,
        conversationId: String,
        isStar: Boolean
    ): ActionResult {
        return getComponentApi().setConversationStar(
            isCurrentConversation,
            conversationId,
            isStar
        )
    }

    override suspend fun setConversationTag(
        logicConversationId: String,
        conversationId: String,
        conversationTag: ConversationTag
    ): ActionResult {
        return getComponentApi().setConversationTag(logicConversationId, conversationId, conversationTag)
    }

    override suspend fun removeMeta(conversationId: String) {
        getComponentApi().removeMeta(conversationId)
    }
}
