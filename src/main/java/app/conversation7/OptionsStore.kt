/*
 * Declares the operations of a store of conversations: initial sync, loading and reloading,
 * refreshing, archiving, hiding, removing, member updates and listener registration. It holds no
 * state of its own. fetchConversation, getConversationByShortId and deleteConversations hand their
 * results to a callback. getConversationList, hasConversation and isConversationLoaded answer
 * directly.
 */
package app.conversation7

import callback.Callback2
import callback.ResultCallback
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListener
import com.bytedance.im.core.model.ConversationMember
import com.bytedance.im.core.model.KitView

interface OptionsStore {

    fun clear()

    fun initSync(isFirstInit: Boolean)

    fun markMessageRequest(conversationIds: List<String?>, isMessageRequest: Boolean)

    /**
     * conversations is a vararg, so callers may pass any number of conversations, including none,
     * and each element may be null.
     */
    fun refreshConversations(reason: Int, vararg conversations: Conversation?)

    fun reloadConversations(
        recordIfSyncing: Boolean,
        reason: Int,
        vararg conversations: Conversation?
    )

    fun archiveConversation(conversation: Conversation?)

    fun addConversations(conversationList: List<Conversation?>?)

    fun clearUnread(conversationId: String?)

    fun refreshConversation(conversationId: String?)

    fun dispatchConversation(conversation: Conversation?, reason: Int)

    fun removeConversation(conversation: Conversation?)

    fun removeConversationById(conversationId: String?)

    fun hasConversation(conversationId: String?): Boolean

    fun handleSyncEvent(convSyncEvent: KitView)

    /**
     * The result goes to listener, which may itself be null. cmd is passed through as given.
     */
    fun fetchConversation(
        conversationId: String?, cmd: Int, listener: Callback2<Conversation?>?
    )

    /**
     * Unlike most methods here, the returned list is typed as non-null and holds only non-null
     * conversations.
     */
    fun getConversationList(): List<Conversation>

    fun isConversationLoaded(conversationId: String?): Boolean

    fun onConversationAdded(conversation: Conversation?)

    fun updateMembers(conversationId: String, members: List<ConversationMember?>)

    fun insertConversation(conversation: Conversation?)

    fun hideConversation(conversationId: String?)

    /**
     * The listener is told of each conversation the store changes.
     */
    fun addListener(listener: ConversationListener)

    /**
     * The conversation with that short id, or null, goes to the callback.
     */
    fun getConversationByShortId(shortId: String, callback: ResultCallback<Conversation?>)

    /**
     * deleteLocal is handed to the implementation together with the list, and the Boolean outcome
     * is reported through callback, not returned.
     */
    fun deleteConversations(conversations: List<Conversation>, deleteLocal: Boolean, callback: ResultCallback<Boolean>)

}
