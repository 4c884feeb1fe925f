/*
 * Loads a user's account-manager and BPO names from the seller API, caches them by user id, and
 * passes them to one listener per user. fetchAmInfo answers from the cache straight away;
 * otherwise it stores the listener and calls requestAmInfo. The stored listener also marks the
 * request as pending. requestAmInfo fills the cache, then calls and removes that listener on the
 * main dispatcher.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.NetworkUtils
import seller.GetSellerAmInfoData
import seller.SellerApiClient
import java.util.concurrent.ConcurrentHashMap

object AccountAmInfoManager {

    /**
     * Only a successful request writes here, and nothing in this object removes entries, so a
     * user's list stays cached for the life of the object.
     */
    private val amInfoCache = ConcurrentHashMap<Long, List<AmInfo>>()
    /**
     * An entry here means a request for that user is in flight.
     */
    private val listenerMap = ConcurrentHashMap<Long, AmInfoListener>()

    sealed class AmInfo {
        class AccountManagerInfo(val value: String) : AmInfo() {
            companion object
        }

        class BpoInfo(val value: String) : AmInfo() {
            companion object
        }
    }

    interface AmInfoListener {
        fun onAmInfoLoaded(userId: Long, amInfos: List<AmInfo>)
    }

    private val apiClient: SellerApiClient by lazy {
        createApiClient()
    }

    private fun createApiClient(): SellerApiClient {
        val domain = "https://${
            ServiceRegistry.getService(
                DomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getHost()
        }/"
        return ApiClientFactory.create(domain, SellerApiClient::class.java)
    }

    private fun requestAmInfo(userId: Long) {
        // Any failure, including a non-zero code or empty data, is swallowed by runCatching; the
        // pending listener is then removed without being called, so a later fetch can retry.
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            runCatching {
                val resp = apiClient.getSellerAmInfo()
                val baseResp = NetworkUtils.await(resp) as BaseResponse<GetSellerAmInfoData?>

                if (baseResp.code != 0) {
                    throw IllegalStateException("code != 0 ${baseResp.code}")
                }

                val amInfoData = baseResp.data

                if (amInfoData == null || amInfoData.amInfos.isEmpty()) {
                    throw IllegalStateException("data empty")
                }

                val result = ArrayList<AmInfo>()
                for (item in amInfoData.amInfos) {
                    // Entries with no name, or with a role other than the two handled, are
                    // skipped, so the cached list can be empty.
                    val name = item.name ?: continue
                    when {
                        item.roleCode == "account_manager" -> result.add(AmInfo.AccountManagerInfo(name))
                        item.roleCode == "bpo" -> result.add(AmInfo.BpoInfo(name))
                    }
                }

                amInfoCache[userId] = result
                // If clearListeners ran first, the lookup finds nothing and no listener is called.
                CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
                    listenerMap[userId]?.onAmInfoLoaded(userId, result)
                    listenerMap.remove(userId)
                }
            }.onFailure {
                listenerMap.remove(userId)
            }
        }
    }

    fun fetchAmInfo(userId: Long, listener: AmInfoListener) {
        // On a cache hit the listener is called right away on the caller's thread, and listenerMap
        // is not touched.
        amInfoCache[userId]?.let {
            listener.onAmInfoLoaded(userId, it)
            return
        }
        // A second caller that arrives while a request is pending is neither stored nor called
        // back.
        if (listenerMap.containsKey(userId)) return

        listenerMap[userId] = listener
        requestAmInfo(userId)
    }

    fun clearListeners() {
        listenerMap.clear()
    }
}
