package app.pigeon.conversationlist

import chat2.UIConversation
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.flow.StateFlow
import spark.pigeon.PigeonRuntime

/**
 * Base implementation of [ConversationListRepo]
 */
abstract class BaseConversationListRepo : ConversationListRepo {

    // Meta info manager component API (for star, refresh operations)
    protected val metaInfoManager: MetaInfoManagerComponentApi by lazy {
        // This is looked up on first access rather than at construction, and then reused.
        PigeonRuntime.gecPigeon.requireGlobalComponent(MetaInfoManagerComponentApi::class)
    }

    // Open list component API (for conversation list data)
    private val openListApi: OpenListComponentApi by lazy {
        PigeonRuntime.gecPigeon.requireGlobalComponent(OpenListComponentApi::class)
    }

    // Flow of conversations from open list API
    protected fun conversationListFlow(): StateFlow<List<UIConversation>> = openListApi.openListFlow()

    /**
     * Loads more conversations
     * Base implementation does nothing
     */
    override suspend fun loadMore(): ActionResult {
        // do nothing
        return ActionResult.success()
    }

    /**
     * Sets or unsets conversation as starred
     */
    override suspend fun setConversationStar(
        conversationId: String,
        isStar: Boolean,
    ): ActionResult {
        // isCurrentConversation is always passed as true. Only the conversation id and star flag vary.
        return metaInfoManager.setConversationStar(
            isCurrentConversation = true,
            conversationId = conversationId,
            isStar = isStar
        )
    }

    /**
     * Refresh - base implementation does nothing, returns ImageKind
     */
    override suspend fun refresh(): MessageKind.ImageKind {
        // No work is done here. Subclasses that refresh data call this afterwards for the return
        // value.
        return MessageKind.ImageKind
    }

    /**
     * Closes a conversation
     */
    override suspend fun closeConversation(conversationId: String): ActionResult {
        // Closing goes to the open list component, not to metaInfoManager.
        return openListApi.closeConversation(conversationId)
    }
}
