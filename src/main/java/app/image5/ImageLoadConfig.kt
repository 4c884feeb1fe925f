/*
 * Gson-mapped image loading settings: IO thread count, event sampling rate, cache reporting,
 * nested cache-key settings and optional host rewrite rule sets.
 */
package app.image5

import com.google.gson.annotations.SerializedName

/**
 * Missing JSON keys keep 2 threads, full sampling, reporting on and a default cache config, while
 * imageRewriteConfig stays null rather than empty.
 */
data class ImageLoadConfig(
        @SerializedName("io_thread_count")
        val ioThreadCount: Int = 2,

        /**
         * 图片加载事件上报当前采样率，0.0-1.0
         */
        @SerializedName("image_load_event_sample")
        val imageLoadEventSample: Float = 1.0f,

        @SerializedName("enable_cache_report")
        val enableCacheReport: Boolean = true,

        @SerializedName("image_cache_config")
        val cacheConfig: ImageCacheConfig = ImageCacheConfig(),

        /**
         * 通过配置指定将某个域名替换为其他域名等的能力
         */
        @SerializedName("image_rewrite_config")
        val imageRewriteConfig: List<ImageLoadRuleSet>? = null,

)
