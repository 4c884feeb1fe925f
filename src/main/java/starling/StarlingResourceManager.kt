/*
 * Tries loaders in ascending priority and returns the first content result, or the last error when
 * all of them fail. Loaders come from a companion registry shared by every instance plus the
 * instance's own list. With no loaders registered, get returns the initial CacheMissError.
 */
package starling

import android.os.Bundle
import com.bytedance.common.utility.Logger

class StarlingResourceManager private constructor(private val commonParams: Bundle) {
    private val loaders: List<ResourceLoader> = mutableListOf()

    companion object {
        fun create(commonParams: Bundle): StarlingResourceManager {
            return StarlingResourceManager(commonParams = commonParams)
        }

        private val registry = mutableListOf<ResourceLoader>()

        fun registerDefaultLoaders() {
            registry.addAll(
                elements = listOf(
                    CacheResourceLoader(),
                    GeckoFileResourceLoader(),
                    GeckoNetworkResourceLoader(),
                )
            )
        }
    }

    suspend fun get(params: StarlingRequestParams): ResourceResult {

        val loaders = registry + loaders
        // distinctBy keeps the first loader for each priority, so a second registerDefaultLoaders
        // call adds no reruns: priorities 1,2,3,1,2,3 become 1,2,3.
        val loaderList = loaders
            .distinctBy { it.priority }
            .sortedBy { it.priority }

        var lastResult: ResourceResult =
            ResourceResult.CacheMissError(e = Exception("empty result from start to end"))

        for (loader in loaderList) {
            val result = loader.load(params = params)
            Logger.d(
                "StarlingResourceManager",
                "loader:: ${loader::class.simpleName} params:: $params result:: ${result::class.simpleName} $result"
            )
            // With the defaults, a cache miss falls through to the file read, then to the network
            // update.
            when (result) {
                is ResourceResult.FailureResult,
                is ResourceResult.CacheMissError -> lastResult = result

                else -> return result
            }
        }

        return lastResult
    }
}
