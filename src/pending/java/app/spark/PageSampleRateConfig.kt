/*
 * Remote page sampling config: an enable flag, a default rate, and groups that give a set of pages
 * its own rate. It is loaded lazily, once, from ConfigStore under a fixed key.
 */
package app.spark

import app.remoteconfig.ConfigStore
import com.google.gson.annotations.SerializedName

class PageSampleRateConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("default_sample_rate")
    val defaultSampleRate: Double = 0.0,
    @SerializedName("groups")
    val groups: List<Group2> = emptyList()
) {

    class Group2 {
        @SerializedName("sample_rate")
        var sampleRate: Double = 0.0

        @SerializedName("pages")
        var pages: Set<String> = emptySet()
    }

    companion object {
        /**
         * Uses the default synchronized lazy. If the store returns null, an all-defaults config
         * with rate 0.0 and no groups is used.
         */
        private val LAZY_INSTANCE = lazy {
            ConfigStore.get("spark_platform_page_sample_rate", PageSampleRateConfig::class.java)
                ?: PageSampleRateConfig()
        }

        val instance: PageSampleRateConfig
            get() = LAZY_INSTANCE.value
    }
}
