/*
 * Base for bid-scoped services that gives each instance a logger wrapper looked up through the bid
 * service provider under its bid name.
 */
package app.bidservice

import log.Logger2
import services.LogSink
import services.LoggerWrapper
import services.LoggerWrapperProvider

open class BaseBidService: LogSink, LoggerWrapperProvider {
    private var bidName: String = DEFAULT_BID

    /**
     * Resolved once on first access; the logger comes from the provider for bidName and is wrapped
     * with the "Service" tag.
     */
    override val loggerWrapper: LoggerWrapper by lazy {
        val logger = BidServiceManager.resolveProvider().getService(bidName, Logger2::class.java)
        LoggerWrapper(logger, "Service")
    }

    companion object {
        const val DEFAULT_BID = "default_bid"
    }
}
