package im.remote

/**
 * Tells whether the websocket is fake-dead: connected by its own account, yet its requests fail
 * and no answer comes back.
 */
internal interface ValidationEngine {
    fun isFakeDead(): Boolean

    /** A request over the socket failed. */
    fun onFailure()

    /** An answer came over the socket: it is alive. */
    fun reset()
}
