/*
 * Remotely configured switches and bridge-name lists for sensitive bridges, read by the
 * authentication checker as one process-wide instance.
 */
package com.bytedance.hybrid.spark.roma

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to off or empty.
 */
data class SparkSensitiveBridges(
    @SerializedName("enable")
    private val enable: Boolean = false,
    @SerializedName("enable_shadow")
    private val enableShadow: Boolean = false,
    @SerializedName("enable_block")
    private val enableBlock: Boolean = false,
    @SerializedName("shadow")
    private val shadowList: Set<String> = emptySet(),
    @SerializedName("block")
    private val blockList: Set<String> = emptySet()
) {
    fun isEnable(): Boolean = enable

    fun isEnableBlock(): Boolean = enableBlock

    fun isEnableShadow(): Boolean = enableShadow

    fun getBlockList(): Set<String> = blockList

    fun getShadowList(): Set<String> = shadowList

    companion object {
        /**
         * Loaded once on first access by the loader through lazy's default synchronized
         * initialization; the same instance is kept afterwards.
         */
        private val lazyInstance: Lazy<SparkSensitiveBridges> = lazy(SparkSensitiveBridgesLoader)

        fun getInstance(): SparkSensitiveBridges {
            return lazyInstance.value
        }
    }
}
