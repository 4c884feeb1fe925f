package com.bytedance.i18n.magellan.spark_kit.service

/**
 * The app's global props for hybrid pages, looked up under
 * "com/bytedance/i18n/magellan/spark_kit/service/IGlobalPropsService".
 */
interface IGlobalPropsService {
    val props: Map<String, Any>

    /** A new map of the props, which the caller may change. */
    fun createGlobalProps(): MutableMap<String, Any>
}
