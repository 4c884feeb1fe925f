package im.client

/**
 * How an inbox's receive buffer works (IMOptions.receiveBufferOptions): in page mode a pull's pages are
 * processed one after the other, any positive next cursor is stored and the next page is asked for while one
 * remains; lazy conversations are listed only once they hold a message; an inbox counts as timed out this
 * long after its first cursor advance. Page mode and lazy conversations are off.
 */
class ReceiveBufferOptions {
    @JvmField
    var pageModeEnabled = false

    @JvmField
    var lazyConversationEnabled = false

    @JvmField
    var timeout = TimeoutConfig()

    fun isPageModeEnabled(): Boolean = pageModeEnabled

    fun isLazyConversationEnabled(): Boolean = lazyConversationEnabled

    fun getTimeoutOptions(): TimeoutConfig = timeout
}
