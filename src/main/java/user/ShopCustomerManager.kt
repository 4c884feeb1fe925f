/*
 * Keeps shop customer-service info in a single cache keyed by AgentStatus and loaded by
 * ShopCustomerFetcher; the shown code only reads and writes the ALL key. Readers observe the
 * cached ALL map as a flow, request a fetch on demand, or merge local entries into it, and a
 * logout signal stops the cache.
 */
package user

import app.cache3.ConcurrentMemoryCache
import app.login2.AuthInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pigeon.state.AgentStatus
import pigeon.switchflow.PigeonHolder
import request.extension.CacheBuilder
import request.extension.fetchSync
import request.extension.modifyMemoryCacheSafely
import requester.Status2
import im.cs.data.CustomerServiceInfo

internal class ShopCustomerManager {
    private val store = CacheBuilder.createSingleCache(
        name = "shopCustomer",
        memoryCache = ConcurrentMemoryCache<AgentStatus, Map<String, CustomerServiceInfo>>(),
        singleRequest = ShopCustomerFetcher(),
    )

    init {
        // The scope is not stored, so nothing in this class cancels this collection.
        CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().calcDispatcher()).launch {
            // Drop the cached customers whenever the login state reports false.
            AuthInfoManager.authStatusFlow.map { it.hasLogin }.collect {
                if (!it) {
                    store.stop2()
                }
            }
        }
    }

    /**
     * Built on memoryFlow, so it reflects cache contents, including merges made by putCustomers.
     */
    val customers: Flow<Map<String, CustomerServiceInfo>> = ShopCustomerFlow(store.memoryFlow)


    internal suspend fun fetchOnlineService(force: Boolean): Map<String, CustomerServiceInfo> {
        val response = store.fetchSync(AgentStatus.ALL, force)
        // Any non-success status yields an empty map, so callers cannot tell a failed fetch from
        // no customers.
        return response.value.takeIf { response.status == Status2.SUCCESS } ?: emptyMap()
    }

    fun putCustomers(map: Map<String, CustomerServiceInfo>) {
        store.modifyMemoryCacheSafely { memoryCache ->
            val updated = memoryCache.get(AgentStatus.ALL)?.toMutableMap() ?: LinkedHashMap()
            updated.putAll(map)
            memoryCache.put(AgentStatus.ALL, updated)
        }
    }
}
