/*
 * Puts the app's conversation store over the IM core's list model and handler center. Reads and
 * loads go to the model, and results become app conversations through ConversationConverter. Each
 * asynchronous reply reaches the app listener through an adapter that wraps core errors in
 * PigeonIMError. Observers are wrapped once and kept in a map keyed by the app listener.
 */
package conversation3

import im.adapter.ConversationConverter
import com.bytedance.im.core.internal.link.handler.p_2
import com.bytedance.im.core.model.ConversationObserver
import app.conversation5.Conversation
import app.conversation5.ConversationStore
import conversation.listener.ConversationSyncListener
import listmodel.RepairConfig
import im.pigeon.api.PigeonCallback
import java.util.concurrent.ConcurrentHashMap

class ConversationListImpl(
    private val originConversationListModel: RepairConfig,
    private val originIMHandlerCenter: p_2,
) : ConversationStore {
    /**
     * Keyed by the app listener. A repeat addObserver overwrites the entry, and the model gets
     * whatever wrapObserver returns registered again.
     */
    private val observers =
        ConcurrentHashMap<ConversationSyncListener, ConversationObserver>()

    override fun getConversation(conversationId: String): Conversation? {
        // Null when the model has no such conversation; otherwise the core conversation is
        // wrapped.
        return originConversationListModel.getConversation(conversationId)?.run {
            ConversationConverter.wrapConversation(this)
        }
    }

    override fun getConversations(): List<Conversation> {
        return originConversationListModel.getGroupConversationSync().map {
            ConversationConverter.wrapConversation(it)
        }
    }

    override fun removeConversation(conversationId: String) {
        originConversationListModel.removeConversation(conversationId)
    }

    override fun deleteConversation(
        conversationId: String,
        isLocal: Boolean,
        markDelete: Boolean,
        listener: PigeonCallback<String>?
    ) {
        // Only the id and isLocal reach the handler center's d. The listener is adapted, so a null
        // listener simply hears nothing.
        originIMHandlerCenter.d(
            conversationId,
            isLocal,
            StringCallbackAdapter(listener),
        )
    }

    override fun loadConversation(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        listener: PigeonCallback<Conversation>?
    ) {
        originConversationListModel.loadConversation(
            conversationId,
            shortId,
            conversationType,
            ConversationLoadCallbackAdapter(listener),
        )
    }

    override fun addObserver(pigeonObserver: ConversationSyncListener) {
        val real = ConversationConverter.wrapObserver(pigeonObserver)
        originConversationListModel.addObserver(real)
        observers[pigeonObserver] = real
    }

    override fun refreshConversation(
        conversationId: String,
        listener: PigeonCallback<Conversation>?
    ) {
        // A result with no conversation reaches the listener as onError(null), not as a success.
        originConversationListModel.refreshConversation(
            conversationId,
            ConversationCallbackAdapter(listener),
        )
    }
}
