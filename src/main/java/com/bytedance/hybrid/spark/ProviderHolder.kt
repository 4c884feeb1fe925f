package com.bytedance.hybrid.spark

/** The app's [SparkProvider], set once the kit is initialised. */
object ProviderHolder {
    @Volatile
    private var current: SparkProvider? = null

    val provider: SparkProvider?
        get() = current

    fun setProvider(provider: SparkProvider) {
        current = provider
    }
}
