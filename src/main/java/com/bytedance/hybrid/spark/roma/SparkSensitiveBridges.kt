package com.bytedance.hybrid.spark.roma

import com.google.gson.annotations.SerializedName as c_2

data class SparkSensitiveBridges(
    @c_2("enable")
    private val enable: Boolean = false,
    @c_2("enable_shadow")
    private val enableShadow: Boolean = false,
    @c_2("enable_block")
    private val enableBlock: Boolean = false,
    @c_2("shadow")
    private val shadowList: Set<String> = emptySet(),
    @c_2("block")
    private val blockList: Set<String> = emptySet()
) {
    fun isEnable(): Boolean = enable

    fun isEnableBlock(): Boolean = enableBlock

    fun isEnableShadow(): Boolean = enableShadow

    fun getBlockList(): Set<String> = blockList

    fun getShadowList(): Set<String> = shadowList

    companion object {
        /**
         * Loaded once per process on first use; later config changes are not seen until restart.
         */
        private val lazyInstance: Lazy<SparkSensitiveBridges> = lazy(SparkSensitiveBridgesLoader)

        fun getInstance(): SparkSensitiveBridges {
            return lazyInstance.value
        }
    }
}
