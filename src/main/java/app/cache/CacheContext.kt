/*
 * Builds the lookup data for one cached GET request: the parsed URI, an entry key from the
 * strategy, a filtered parameter map, and the time the request started.
 */
package app.cache

import android.net.Uri
import android.os.SystemClock
import app.common.CommonParamsProvider
import app.registry.ServiceRegistry
data class CacheContext<R>(
    val cacheConfig: CacheConfig<R>,
    val requestUrl: String,
    val requestUri: Uri = Uri.parse(requestUrl),
    val cacheEntryKey: String = cacheConfig.cacheHandler.toCacheEntryKey(requestUrl),
    // Common request params merged with the URL's query params, minus volatile ones
    val cacheKey: Map<String, String> = requestUri.run {
        /**
         * Query parameters overwrite common params that share a name, so common {a=1} with
         * ?a=2&b=3 gives {a=2, b=3} before the strategy filters it.
         */
        cacheConfig.cacheHandler.filterCacheKey(
            ServiceRegistry.getService(
                CommonParamsProvider::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICommonParamsService"
            ).getCommonParams()
                .toMutableMap()
                .also { mutableMap ->
                    queryParameterNames.forEach { key ->
                        getQueryParameter(key)?.let { value ->
                            mutableMap[key] = value
                        }
                    }
                }.also { map ->
                    map.remove("ac")
                    map.remove("_rticket")
                }
        )
    },
    val requestStartTime: Long = SystemClock.elapsedRealtime()
) {
}
