package hybrid.event

import app.network.NetworkEvent

/**
 * Listener for a hybrid event, identified by an integer code and ordered by priority.
 */
interface HybridEventListener {
    /**
     * Event code.
     */
    fun getCode(): Int

    /**
     * Event priority.
     */
    fun getPriority(): Int

    /**
     * Handles a posted event.
     */
    fun onEvent(event: NetworkEvent)
}
