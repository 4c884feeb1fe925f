/*
 * Describes page sampling: a switch, a default rate and groups that each pair a rate with a set of
 * pages.
 */
package com.bytedance.hybrid.spark.roma

import abannotation.ConfigKey

class SparkPageSampleRatioConfig(
    @ConfigKey("enable")
    val enabled: Boolean = false,

    @ConfigKey("default_sample_rate")
    val defaultSampleRate: Double = 0.0,

    @ConfigKey("groups")
    val groups: List<SampleGroup> = listOf()
) {
    /**
     * Both fields have private setters, so outside code can read them but not assign them.
     */
    class SampleGroup {
        @ConfigKey("sample_rate")
        var sampleRate: Double = 0.0
            private set

        @ConfigKey("pages")
        var pages: Set<String> = setOf()
            private set
    }

    companion object {

        /**
         * Built on first access by the provider; lazy's default synchronized mode runs the
         * provider only once, even when first reads happen concurrently.
         */
        val value: SparkPageSampleRatioConfig by lazy(SparkPageSampleRatioConfigProvider)
    }
}
