/*
 * Loads the sensitive-bridge config by key, falling back to an all-off instance that makes the
 * checker bypass every call.
 */
package com.bytedance.hybrid.spark.roma

internal object SparkSensitiveBridgesLoader : () -> SparkSensitiveBridges {
    override fun invoke(): SparkSensitiveBridges {
        return SparkConfigProvider.getConfig<SparkSensitiveBridges>("spark_sensitive_jsb_list", SparkSensitiveBridges::class.java) ?: SparkSensitiveBridges()
    }
}
