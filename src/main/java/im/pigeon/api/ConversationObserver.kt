/*
 * Receives notice when the listed conversation ids change, or when a full refresh is signalled.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.ConversationObserver
 */
interface ConversationObserver {
    fun onConversationChanged(cid: @JvmSuppressWildcards List<String>)
    fun onRefresh()
}
