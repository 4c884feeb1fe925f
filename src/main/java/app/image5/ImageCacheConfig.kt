/*
 * Gson-mapped settings controlling how image cache keys are built.
 */
package app.image5

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an empty JSON object gives no ignored hosts, full-URL keys and no
 * custom entries.
 */
data class ImageCacheConfig(
        @SerializedName("cache_key_ignore_hosts")
        val cacheKeyIgnoreHosts: List<String> = emptyList(),

        /**
         * 控制是否仅仅以 URL Path 作为缓存 Key，默认情况下以 URL 完整内容作为缓存 Key
         * 注意，修改此配置可能导致缓存误命中
         */
        @SerializedName("cache_key_only_path")
        val cacheKeyOnlyPath: Boolean = false,

        @SerializedName("custom_cache_config")
        val customCacheConfig: Map<String, List<String>> = emptyMap()
)
