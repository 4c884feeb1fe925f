/*
 * Keeps one service table per bid in a concurrent map and resolves services by class name. A
 * lookup first tries the table for the requested bid, then falls back to the table for the default
 * bid. The companion holds the process-wide provider, which starts as a no-op and is replaced by a
 * manager on the first resolveProvider call.
 */
package app.bidservice

import services.BidServiceProvider
import services.LogSink
import java.util.concurrent.ConcurrentHashMap

class BidServiceManager private constructor() : BidServiceProvider {

    private val bidServiceMap = ConcurrentHashMap<String, BidServiceTable>()

    /**
     * Tables are created on demand for both the requested and the default bid; the result is null
     * only when neither table holds an entry under clazz.name.
     */
    override fun <T : LogSink> getService(bid: String, clazz: Class<T>): T? {
        val serviceTable = getOrCreateTable(bid, bidServiceMap)
        val service = serviceTable.getService(clazz.name)
        if (service == null) {
            val defaultTable = getOrCreateTable(BaseBidService.DEFAULT_BID, bidServiceMap)
            val defaultService = defaultTable.getService(clazz.name)
            return defaultService as? T
        }
        return service as T
    }

    companion object {
        @Volatile
        private var mImpl: BidServiceProvider = NoopBidServiceProvider()

        /**
         * The first call swaps the no-op provider for a new manager; later calls return that same
         * manager.
         */
        fun resolveProvider(): BidServiceProvider {
            synchronized(mImpl) {
                return if (mImpl is NoopBidServiceProvider) {
                    BidServiceManager().also {
                        mImpl = it
                    }
                } else {
                    mImpl
                }
            }
        }

        /**
         * Returns the stored table for bid, or builds an empty table for it and stores it in the
         * map.
         */
        private fun getOrCreateTable(
            bid: String,
            bidServiceMap: ConcurrentHashMap<String, BidServiceTable>
        ) = bidServiceMap[bid] ?: BidServiceTable.Builder()
            .bid(bid)
            .build()
            .also { bidServiceMap[bid] = it }

    }

}
