package im.cache

import im.client.ClientContext

/**
 * The client's conversation cache, reset with the client's other state at login and logout. No
 * caller stores a conversation in it, so a reset has nothing to drop.
 */
class ConversationCache(private val clientContext: ClientContext) {

    fun reset() {
        clientContext.taskQueue.info(TAG, "reset")
    }

    private companion object {
        const val TAG = "ConversationCache"
    }
}
