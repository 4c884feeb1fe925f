/*
 * Holds a tag string and two private ordered key lists naming where a page bid (app, url, native)
 * or pid (app, url) can come from.
 */
package com.bytedance.android.monitorV2.spark_tracing

class SparkTracingEngineV1 {
    companion object {

        var TAG = "SparkTracingEngineV1";

        private val bidKeys = arrayOf(
            "page_bid_from_app",
            "page_bid_from_url",
            "page_bid_from_native",
        )
        private val pidKeys = arrayOf(
            "page_pid_from_app",
            "page_pid_from_url",
        )
    }
}
