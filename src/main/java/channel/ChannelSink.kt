package channel

/**
 * Sending side of a channel.
 */
interface ChannelSink<E> {
    /**
     * Tries to add the specified [element] to this channel without suspending
     * and returns the result of the attempt.
     */
    fun offer(element: E): Any

    /**
     * Closes this channel with an optional exceptional [cause].
     */
    fun close(cause: Throwable? = null): Boolean

    /**
     * Sends the specified [element] to this channel.
     */
    suspend fun send(element: E)

    /**
     * Whether this channel no longer accepts elements.
     */
    val isClosedForSend: Boolean

    /**
     * Registers a [handler] which is invoked once the channel is [closed][close].
     */
    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
}
