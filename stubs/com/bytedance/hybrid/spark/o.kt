// Stand-in for the Spark hybrid container's context registry (under its obfuscated name): a page context is registered under its container id, where the container's pages find it.
package com.bytedance.hybrid.spark

import com.bytedance.lynx.hybrid.param.HybridContext

class o {
    companion object a {
        /** Registers [sparkContext] under its container id. */
        @JvmStatic
        fun c(sparkContext: SparkContext) {
            HybridContext.putHybridContext(sparkContext.containerId, sparkContext)
        }
    }
}
