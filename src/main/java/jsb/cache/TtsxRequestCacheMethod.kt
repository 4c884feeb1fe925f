/*
 * Answers the "cacheRequest" bridge call by always sending the network request and storing good
 * responses for later cache reads. Parsing happens on the caller's thread, and the request is sent
 * from the IO dispatcher through TtsxRequestMethod. Its callback answers the bridge before any
 * cache write. The request name comes from a registered NameProvider, falling back to the value
 * given to setFallbackName.
 */
package jsb.cache

import app.cache.CacheContext
import dalnelio.base.BaseStorageMethod
import app.storage2.NameProvider
import com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheManager
import com.selralin.seller.business.common_jsb.impl.fetch.TtsxRequestMethod
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import requester.NetworkRequester
import network.ApiResponse
import network.RequestParams

class TtsxRequestCacheMethod : BaseStorageMethod() {

  /**
   * Read by resolveName only when no NameProvider name is found. Because it is read inside the
   * coroutine, a value set after handle may still apply to a request that has not started.
   */
  private var fallbackName: String? = null
  private fun resolveName(): String? {
    return getService(NameProvider::class.java)?.name ?: fallbackName
  }

  override val name: String get() = "cacheRequest"

  override fun handle(
    params: IxdeNex,
    bridgeCallback: BridgeContext.BridgeCallback,
    bridgeType: BridgeType
  ) {
    val requestParams = RequestParams.fromParams(params)
    val cacheConfigParams = XRequestCacheConfig.fromParams(params)

    GlobalScope.launch(ExecutorDispatchers.ioDispatcher) {
      if (requestParams == null) {
        notifyFailure(bridgeCallback, -3)
        return@launch
      }
      if (cacheConfigParams == null) {
        notifyFailure(bridgeCallback, -3)
        return@launch
      }

      // Built with the same inputs that getNetworkCache uses, so the save below lands under the
      // key that later reads look up.
      val cacheContext: CacheContext<ApiResponse> =
        CacheRequestFactory.buildCacheRequest(requestParams, cacheConfigParams)

      TtsxRequestMethod().apply {
        setRequestName(resolveName())
      }.sendRequest(requestParams, object : NetworkRequester.Callback {
        override fun onSuccess(result: ApiResponse, msg: String) {
          val resultMap = ApiResponse.toMap(result)
          // A response that cannot be turned into a map is reported as -5 and is never cached.
          if (resultMap == null) {
            notifyFailure(bridgeCallback, -5)
          } else {
            reportSuccess(bridgeCallback, resultMap, msg)
            // 存到缓存
            if ((result.data as? Map<*, *>)?.get("code") == 0) {
              CacheManager.saveCache(cacheContext, result)
            }
          }
        }

        override fun onFailure(code: Int, msg: String, data: ApiResponse?) {
          // With no error body, an empty map lets reportError run. notifyFailure is used only when
          // a body is present but cannot be converted.
          val result = if (data != null) ApiResponse.toMap(data) else mutableMapOf()
          if (result == null) {
            notifyFailure(bridgeCallback, code, msg)
          } else {
            reportError(bridgeCallback, code, msg, result)
          }
        }
      }, bridgeType)
    }
  }

  fun setFallbackName(fallbackName: String?) {
    this@TtsxRequestCacheMethod.fallbackName = fallbackName
  }
}
