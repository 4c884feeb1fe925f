/*
 * Maps fully qualified class names to service instances for one bid. A Builder carries the bid and
 * the initial entries, which the constructor copies into the table's own concurrent map.
 */
package app.bidservice

import services.LogSink
import java.util.concurrent.ConcurrentHashMap

class BidServiceTable private constructor(builder: Builder) {

    private val services: ConcurrentHashMap<String, LogSink> = ConcurrentHashMap()
    private var defaultBid: String = builder.defaultBid

    init {
        services.putAll(builder.services)
    }

    /**
     * clazzName is matched as given, so callers pass Class.name.
     */
    fun getService(clazzName: String): LogSink? {
        return services[clazzName]
    }

    class Builder {
        val services: ConcurrentHashMap<String, LogSink> = ConcurrentHashMap()
        var defaultBid: String = BaseBidService.DEFAULT_BID

        /**
         * Sets the bid that the built table records.
         */
        fun bid(bid: String) = apply {
            defaultBid = bid
        }

        fun build() = BidServiceTable(this)
    }
}
