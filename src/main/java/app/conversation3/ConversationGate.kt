/*
 * Declares a conversation gate whose every method has a default: nothing preloaded, refreshing or
 * filtered, enabled, sort order -1, and an empty checkConversations map.
 */
package app.conversation3

/** 会话操作控制接口 */
interface ConversationGate {

    fun isPreloadOnly(): Boolean {
        return false
    }

    fun isRefreshing(): Boolean {
        return false
    }

    fun isFiltered(): Boolean {
        return false
    }

    fun isEnabled(): Boolean {
        return true
    }

    fun getSortOrder(): Int {
        return -1
    }

    suspend fun checkConversations(convIdList: List<String>): Map<String, Boolean> {
        return emptyMap()
    }
}
