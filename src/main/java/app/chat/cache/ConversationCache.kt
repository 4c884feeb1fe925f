/*
 * Scopes string entries by conversation over an LRU store by joining the id and key as "id_key".
 * An empty id or key makes lookups miss and makes writes and removals do nothing.
 */
package app.chat.cache

class ConversationCache(maxSize: Int) {

    private val store = LruStringCache(maxSize)

    /**
     * For example, ("c1", "name") gives "c1_name". The result is null when either part is empty,
     * and callers treat that null as a miss.
     */
    private fun buildKey(conversationId: String, key: String): String? {
        return if (conversationId.isEmpty() || key.isEmpty()) null else "${conversationId}_${key}"
    }

   /**
    * Null arrays and null elements are skipped.
    */
   fun removeConversations(ids: Array<out String?>?) {
       ids.orEmpty().forEach {
           it?.let { removeConversation(it) }
       }
    }

    fun contains(conversationId: String, key: String): Boolean {
        return buildKey(conversationId, key)?.let { store.containsKey(it) } ?: false
    }

    fun clear() {
        store.clear()
    }

    operator fun get(conversationId: String, key: String): String? {
        return buildKey(conversationId, key)?.let { store.get(it) }
    }

    /**
     * A null value is still stored, so contains then returns true while get returns null.
     */
    operator fun set(conversationId: String, key: String, value: String?) {
        if (conversationId.isEmpty() || key.isEmpty()) return
        buildKey(conversationId, key)?.let { store.put(it, value) }
    }

    fun remove(conversationId: String, key: String) {
        buildKey(conversationId, key)?.let { store.remove(it) }
    }

    fun removeConversation(conversationId: String) {
        if (conversationId.isEmpty()) return
        store.removeWithPrefix(conversationId)
    }

    companion object
}
