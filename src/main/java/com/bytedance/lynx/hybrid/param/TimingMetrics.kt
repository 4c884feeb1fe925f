/*
 * Holds page timing values for navigation, loading, rendering and script stages, plus named extra
 * timings.
 */
package com.bytedance.lynx.hybrid.param

@Suppress("unused")
class TimingMetrics {

    /**
     * Every timing is nullable; null means that stage was never recorded.
     */
    var navStartTime: Long? = null
    var pageCreateTime: Long? = null
    var loadStartTime: Long? = null
    var fetchEndTime: Long? = null
    var renderStartTime: Long? = null
    var renderEndTime: Long? = null
    var layoutTime: Long? = null
    var paintTime: Long? = null
    var domReadyTime: Long? = null
    var jsReadyTime: Long? = null
    var onLoadTime: Long? = null
    var firstScreenTime: Long? = null
    var pageReadyTime: Long? = null
    var templateLoadTime: Long? = null
    var resourceFetchTime: Long? = null
    var dataFetchTime: Long? = null
    var bundleParseTime: Long? = null
    var templateReadyTime: Long? = null
    var resourceLoadTime: Long? = null
    var containerInitTime: Long? = null
    var bundleLoadTime: Long? = null
    var pageShowTime: Long? = null
    var pageLoadTime: Long? = null
    var scriptExecTime: Long? = null
    /**
     * Nullable but starts as false, so null must be set on purpose.
     */
    var tracingEnabled: Boolean? = false
    /**
     * Timings beyond the fixed fields, keyed by name.
     */
    var extraTimings: MutableMap<String, Long> = mutableMapOf()

}
