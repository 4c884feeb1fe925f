/*
 * Answers the "getNetworkCache" bridge call by reading a stored entry from CacheManager without
 * sending any request. Request and cache settings are parsed on the caller's thread, then checked
 * and looked up on the IO dispatcher. A hit returns the response map plus a cacheInfo block, and a
 * miss returns an empty map.
 */
package jsb.cache

import app.cache.CacheContext
import dalnelio.base.BaseStorageMethod
import com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheManager
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import network.ApiResponse
import network.RequestParams

class NetworkCacheMethod : BaseStorageMethod() {

  override val name: String get() = "getNetworkCache"

  override fun handle(
    params: IxdeNex,
    bridgeCallback: BridgeContext.BridgeCallback,
    bridgeType: BridgeType
  ) {
    val requestParams = RequestParams.fromParams(params)
    val cacheConfigParams = XRequestCacheConfig.fromParams(params)

    // The null checks sit inside the coroutine, so failures, like successes, are reported from the
    // IO dispatcher; -3 marks missing request or cache settings.
    GlobalScope.launch(ExecutorDispatchers.ioDispatcher) {
      if (requestParams == null) {
        notifyFailure(bridgeCallback, -3)
        return@launch
      }
      if (cacheConfigParams == null) {
        notifyFailure(bridgeCallback, -3)
        return@launch
      }

      val cacheContext: CacheContext<ApiResponse> =
        CacheRequestFactory.buildCacheRequest(requestParams, cacheConfigParams)
      val cached = CacheManager.getCache(cacheContext)

      // Expired entries are still returned, and callers tell them apart by isExpired, which is the
      // inverse of cached.isValid.
      if (cached != null) {
        val resultData = ApiResponse.toMap(cached.data)!!.apply {
          put(
            "cacheInfo", mutableMapOf<String, Any>(
              "createAt" to cached.cacheInfo.createAt,
              "cacheType" to cached.cacheInfo.cacheType.value,
              "cacheDuration" to cached.cacheInfo.cacheDuration,
              "isExpired" to !cached.isValid
            )
          )
        }
        onSuccess(bridgeCallback, resultData)
      } else {
        // A miss is a success with an empty map, not an error code, so callers can tell "nothing
        // stored" from bad input.
        onSuccess(bridgeCallback, mutableMapOf())
      }
    }
  }
}
