package user

import app.cache3.ConcurrentMemoryCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pigeon.state.AgentStatus
import pigeon.switchflow.PigeonHolder
import request.extension.CacheBuilder
import request.extension.MemoryCacheUtils
import request.extension.fetchSync
import im.cs.data.CustomerServiceInfo

internal class ShopCustomerManager {
    private val store = CacheBuilder.build(
        tag = "shopCustomer",
        memCache = ConcurrentMemoryCache<AgentStatus, Map<String, CustomerServiceInfo>>(),
        version = 1,
        fetcher = ShopCustomerFetcher(),
    )

    init {
        CoroutineScope(PigeonHolder.pigeon.coroutineProvider().coroutineContext()).launch {
            // Drop the cached customers whenever the status flow reports false.
            PigeonHolder.pigeon.userService()?.userState()?.statusFlow()?.collect {
                if (!it) {
                    store.stopDefault()
                }
            }
        }
    }

    val customers: Flow<Map<String, CustomerServiceInfo>> = ShopCustomerFlow(store.memoryFlow)


    internal suspend fun fetchOnlineService(force: Boolean): Map<String, CustomerServiceInfo> {
        // Only the ALL status key is fetched, so every cached lookup and update goes through that
        // one key; force is passed through to the fetch.
        val response = store.fetchSync(AgentStatus.ALL, force)
        // A failed or empty response yields an empty map instead of an error.
        return response.getOrNull() ?: emptyMap()
    }

    fun putCustomers(map: Map<String, CustomerServiceInfo>) {
        MemoryCacheUtils.updateMemoryCache(store) { memoryCache ->
            val updated = memoryCache.get(AgentStatus.ALL)?.toMutableMap() ?: LinkedHashMap()
            // Incoming entries overwrite cached ones that share the same id; an empty argument
            // leaves the contents unchanged.
            updated.putAll(map)
            memoryCache.put(AgentStatus.ALL, updated)
        }
    }
}
