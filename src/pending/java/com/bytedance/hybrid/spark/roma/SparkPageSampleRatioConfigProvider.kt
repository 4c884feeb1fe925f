/*
 * Supplies the lazy sample-ratio value by looking up the spark_platform_page_sample_rate key, and
 * returns an all-default instance when the lookup gives null.
 */
package com.bytedance.hybrid.spark.roma

internal object SparkPageSampleRatioConfigProvider : Function0<SparkPageSampleRatioConfig> {

    override fun invoke(): SparkPageSampleRatioConfig {
        return fm.SendMsgException.settingsService
            .getValue(
                "spark_platform_page_sample_rate",
                SparkPageSampleRatioConfig::class.java
            ) ?: SparkPageSampleRatioConfig()
    }

}
