/*
 * Parses the "cacheConfig" sub-map of bridge params into the settings used by CacheRequestFactory.
 * fromParams returns null only when that sub-map is absent. Unrecognised strategy or storage codes
 * fall back to defaults instead of failing, and a missing key strategy defaults to 0.
 */
package jsb.cache

import app.cache.CacheStorage
import app.cache.RequestPolicy
import dalnelio.IxdeNex
import dalnelio.getInt
import dalnelio.getIntOrDefault
import dalnelio.optMap as getParams
import dalnelio.getString
import com.google.gson.annotations.SerializedName

data class XRequestCacheConfig(
  @SerializedName("cacheKey")
  val cacheKey: String,
  @SerializedName("cacheDuration")
  val cacheDuration: Long,
  @SerializedName("cacheType")
  private val cacheType: CacheStorage,
  @SerializedName("requestStrategy")
  private val requestStrategy: RequestPolicy,
  @SerializedName("requestId")
  private val requestId: String?,
  @SerializedName("cacheKeyStrategy")
  val cacheKeyStrategy: Int?,
) {

  companion object {
    fun fromParams(params: IxdeNex): XRequestCacheConfig? {
      val cacheConfigParams = params.getParams("cacheConfig");
      if (cacheConfigParams == null) {
        return null
      }
      // Only the exact REFRESH_ON_EXPIRED code selects it; any other value read here means
      // ALWAYS_REQUEST.
      val requestPolicy = cacheConfigParams.getInt("requestStrategy").let {
        if (it == RequestPolicy.REFRESH_ON_EXPIRED.value) {
          RequestPolicy.REFRESH_ON_EXPIRED
        } else {
          RequestPolicy.ALWAYS_REQUEST
        }
      }
      // Likewise, any value other than the DISK_CACHE code selects memory caching.
      val cacheStorage = cacheConfigParams.getInt("cacheType").let {
        if (it == CacheStorage.DISK_CACHE.value) {
          CacheStorage.DISK_CACHE
        } else {
          CacheStorage.MEMORY_CACHE
        }
      }
      // cacheDuration is read as a double and truncated, so 90.7 becomes 90. Any exception while
      // reading or converting it gives 0 through runCatching.
      return XRequestCacheConfig(
        cacheKey = cacheConfigParams["cacheKey"].asString() ?: "",
        cacheDuration = runCatching { cacheConfigParams["cacheDuration"].asDouble().toLong() }.getOrDefault(0L),
        cacheType = cacheStorage,
        requestStrategy = requestPolicy,
        requestId = cacheConfigParams.getString("requestId"),
        cacheKeyStrategy = cacheConfigParams.getIntOrDefault("cacheKeyStrategy", 0),
      )
    }

  }
}
