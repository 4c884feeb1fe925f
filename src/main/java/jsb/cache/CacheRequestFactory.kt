/*
 * Builds the CacheContext used by both cache bridge methods. It pairs the request URL with a
 * CacheConfig whose lifetime comes from the parsed cache settings, and whose key strategy decides
 * both the entry key and which common parameters feed it.
 */
package jsb.cache

import app.cache.CacheConfig
import app.cache.CacheContext
import app.cache.CacheKeyStrategy
import app.common.CommonParamsProvider
import app.registry.ServiceRegistry
import network.ApiResponse
import network.RequestParams

object CacheRequestFactory {

  fun buildCacheRequest(
    requestParams: RequestParams,
    cacheConfigParams: XRequestCacheConfig
  ): CacheContext<ApiResponse> {
    return CacheContext(
      CacheConfig(
        cacheConfigParams.cacheDuration,
        object : CacheKeyStrategy<ApiResponse> {
          // The entry key ignores the URL and is always the caller's cacheKey, so two requests
          // that pass the same cacheKey share one entry whatever their URLs.
          override fun toCacheEntryKey(url: String): String {
            return cacheConfigParams.cacheKey
          }

          override fun filterCacheKey(cacheKey: Map<String, String>): Map<String, String> {
            // A null strategy counts as 0. Strategy 0 ignores the incoming map and returns the
            // common parameters minus "ac" and "_rticket". Strategy 1 and any other value return
            // an empty map.
            return when (cacheConfigParams.cacheKeyStrategy ?: 0) {
              // 基于所有公参生成 Cache Key
              0 -> {
                // toMutableMap makes a new map, so the removals below leave the provider's own map
                // unchanged.
                val params =
                  ServiceRegistry.first(
                    CommonParamsProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICommonParamsService"
                  ).getCommonParams()
                        .toMutableMap()
                params.remove("ac")
                params.remove("_rticket")
                params
              }
              1 -> {
                return emptyMap()
              }
              // 不基于公参生成 Cache Key
              else -> {
                return emptyMap()
              }
            }
          }

          override fun isCacheable(response: ApiResponse): Boolean {
            return super.isCacheable(response)
          }
        }
      ),
      requestParams.url
    )
  }
}
