// Stand-in for the Spark kit's global settings: keeps the host's page context handler (its event logger), which the kit runs on each page context.
package com.bytedance.hybrid.spark

import dispatch.SparkContextHandler

object SparkGlobals {
    @Volatile
    private var handler: SparkContextHandler? = null

    @JvmStatic
    fun setEventLogger(handler: SparkContextHandler) {
        this.handler = handler
    }
}
