package im.client

import app.conversation7.OptionsStore
import callback.Callback2
import callback.ResultCallback
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListener
import com.bytedance.im.core.model.ConversationMember
import com.bytedance.im.core.model.KitView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The conversations held in memory (ImContext.conversationCache), by conversation id, and the
 * conversation store over them (ImContext.eventBus): a conversation not in memory is loaded
 * from the conversation table (by id [loadFromDb], by short id [loadByShortIdFromDb]) and kept,
 * and deleted from it by [deleteFromDb]; each change the store takes is told to its listeners.
 * ServiceHub hands the same instance out as both.
 */
class ConversationMemoryCache(
    private val loadFromDb: (String) -> Conversation?,
    private val loadByShortIdFromDb: (Long) -> Conversation?,
    private val deleteFromDb: (String) -> Boolean
) : MessageFilterUtils, OptionsStore {

    private val conversations = ConcurrentHashMap<String, Conversation>()

    private val listeners = CopyOnWriteArrayList<ConversationListener>()

    override fun getConversation(conversationId: String?): Conversation? = conversationId?.let(conversations::get)

    override fun loadConversation(conversationId: String?): Conversation? {
        if (conversationId == null) return null
        conversations[conversationId]?.let { return it }
        val loaded = loadFromDb(conversationId) ?: return null
        return conversations.putIfAbsent(conversationId, loaded) ?: loaded
    }

    override fun findConversation(conversationId: String?): Conversation? = getConversation(conversationId)

    /**
     * The created conversation takes the place of the one written ahead of the server's answer
     * under [convShortId] (none when null).
     */
    override fun onCreateConversation(convShortId: Long?, conversation: Conversation?) {
        val id = conversation?.conversationId ?: return
        conversations.values.filter { it.conversationShortId == convShortId && it.conversationId != id }.forEach(::removeConversation)
        put(conversation)
    }

    override fun clear() {
        conversations.clear()
    }

    /** A first init starts from an empty store. */
    override fun initSync(isFirstInit: Boolean) {
        if (isFirstInit) clear()
    }

    override fun markMessageRequest(conversationIds: List<String?>, isMessageRequest: Boolean) {
        conversationIds.mapNotNull(::getConversation).forEach {
            it.isStranger = isMessageRequest
            changed(it)
        }
    }

    override fun refreshConversations(reason: Int, vararg conversations: Conversation?) {
        conversations.forEach { put(it) }
    }

    override fun reloadConversations(recordIfSyncing: Boolean, reason: Int, vararg conversations: Conversation?) {
        conversations.forEach { put(it) }
    }

    override fun archiveConversation(conversation: Conversation?) {
        conversation ?: return
        conversation.isInBox = true
        put(conversation)
    }

    override fun addConversations(conversationList: List<Conversation?>?) {
        conversationList?.forEach { put(it) }
    }

    override fun clearUnread(conversationId: String?) {
        val conversation = getConversation(conversationId) ?: return
        conversation.unreadCount = 0
        changed(conversation)
    }

    /**
     * The conversation is read again from the table. The table keeps no core or setting info, last
     * shown message or members: the copy read takes the held copy's.
     */
    override fun refreshConversation(conversationId: String?) {
        val held = getConversation(conversationId)
        put(conversationId?.let(loadFromDb)?.also { loaded ->
            if (held == null) return@also
            if (loaded.coreInfo == null) loaded.coreInfo = held.coreInfo
            if (loaded.settingInfo == null) loaded.settingInfo = held.settingInfo
            if (loaded.lastShowMessage == null) loaded.lastShowMessage = held.lastShowMessage
            if (loaded.members == null) loaded.members = held.members
        })
    }

    override fun dispatchConversation(conversation: Conversation?, reason: Int) {
        put(conversation)
    }

    override fun removeConversation(conversation: Conversation?) {
        removeConversationById(conversation?.conversationId)
    }

    override fun removeConversationById(conversationId: String?) {
        conversationId?.let(conversations::remove)?.let { removed -> listeners.forEach { it.onConversationRemoved(removed) } }
    }

    override fun hasConversation(conversationId: String?): Boolean = getConversation(conversationId) != null

    /** A create's outcome: the created conversation takes the written-ahead one's place; a failed create changes nothing. */
    override fun handleSyncEvent(convSyncEvent: KitView) {
        onCreateConversation(convSyncEvent.convShortId, convSyncEvent.conversation)
    }

    override fun fetchConversation(conversationId: String?, cmd: Int, listener: Callback2<Conversation?>?) {
        listener?.onSuccess(loadConversation(conversationId))
    }

    /** The conversations in list order: pinned first, then by sort order and last update, newest first. */
    override fun getConversationList(): List<Conversation> = conversations.values.sortedWith(
        compareByDescending<Conversation> { it.isStickTop }.thenByDescending { it.sortOrder }.thenByDescending { it.updatedTime }
    )

    override fun isConversationLoaded(conversationId: String?): Boolean = hasConversation(conversationId)

    override fun onConversationAdded(conversation: Conversation?) {
        put(conversation)
    }

    override fun updateMembers(conversationId: String, members: List<ConversationMember?>) {
        val conversation = getConversation(conversationId) ?: return
        conversation.members = members.filterNotNull()
        conversation.memberIds = conversation.members.map { it.uid }
        changed(conversation)
    }

    override fun insertConversation(conversation: Conversation?) {
        put(conversation)
    }

    override fun hideConversation(conversationId: String?) {
        removeConversationById(conversationId)
    }

    override fun addListener(listener: ConversationListener) {
        listeners.add(listener)
    }

    override fun getConversationByShortId(shortId: String, callback: ResultCallback<Conversation?>) {
        val id = shortId.toLongOrNull()
        val conversation = conversations.values.firstOrNull { it.conversationShortId == id }
            ?: id?.let(loadByShortIdFromDb)?.also(::put)
        callback.onSuccess(conversation)
    }

    /** Drops the conversations from memory and, with [deleteLocal], from the table. */
    override fun deleteConversations(conversations: List<Conversation>, deleteLocal: Boolean, callback: ResultCallback<Boolean>) {
        var deleted = true
        conversations.forEach { conversation ->
            removeConversation(conversation)
            if (deleteLocal) deleted = deleteFromDb(conversation.conversationId ?: return@forEach) && deleted
        }
        callback.onSuccess(deleted)
    }

    private fun put(conversation: Conversation?) {
        val id = conversation?.conversationId ?: return
        if (conversations.put(id, conversation) == null) listeners.forEach { it.onConversationAdded(conversation) } else changed(conversation)
    }

    private fun changed(conversation: Conversation) {
        listeners.forEach { it.onConversationChanged(conversation) }
    }
}
