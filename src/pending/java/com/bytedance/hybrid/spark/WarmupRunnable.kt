package com.bytedance.hybrid.spark

import com.bytedance.lynx.hybrid.HybridKit
import sparkinit.HybridConfigHolder

/**
 * Warmup steps run in order; kit init happens only when an init config exists.
 */
internal object WarmupRunnable : Runnable {
    override fun run() {
        if (HybridConfigHolder.initConfig != null) {
            HybridKit.initWebKit()
            HybridKit.initWelveFen()
        }

        if (Spark.hasPrepareBlock()) {
            Spark.tryPrepareBlock()
        }

        if (HybridConfigHolder.isPreloadEnabled) {
            HybridConfigHolder.preload()
        }

        // Bridge registration and class warming always run, whatever the flags above.
        Spark.registerSparkBridgeIfNeed()

        Spark.warmClass()
    }
}
