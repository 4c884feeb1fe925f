package app.image5

import com.google.gson.annotations.SerializedName as c_2

/**
 * A sample rate of 1.0 reports every load event, and the default null rewrite list supplies no
 * rule sets.
 */
data class ImageLoadConfig(
        @c_2("io_thread_count")
        val ioThreadCount: Int = 2,

        /**
         * 图片加载事件上报当前采样率，0.0-1.0
         */
        @c_2("image_load_event_sample")
        val imageLoadEventSample: Float = 1.0f,

        @c_2("enable_cache_report")
        val enableCacheReport: Boolean = true,

        @c_2("image_cache_config")
        val cacheConfig: ImageCacheConfig = ImageCacheConfig(),

        /**
         * 通过配置指定将某个域名替换为其他域名等的能力
         */
        @c_2("image_rewrite_config")
        val imageRewriteConfig: List<ImageLoadRuleSet>? = null,

)
