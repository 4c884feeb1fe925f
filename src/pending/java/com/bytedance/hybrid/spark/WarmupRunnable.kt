/*
 * Warms up Spark when run: destroys and releases the HybridKit context if an init config exists,
 * runs any prepare block, preloads if enabled, registers the bridge and warms classes.
 */
package com.bytedance.hybrid.spark

import app.hybrid.runtime.HybridKit
import sparkinit.HybridConfigHolder

internal object WarmupRunnable : Runnable {
    override fun run() {
        if (HybridConfigHolder.initConfig != null) {
            HybridKit.destroyContext()
            HybridKit.releaseContext()
        }

        if (Spark.hasPrepareBlock()) {
            Spark.tryPrepareBlock()
        }

        if (HybridConfigHolder.isPreloadEnabled) {
            HybridConfigHolder.preload()
        }

        Spark.registerSparkBridgeIfNeed()

        Spark.warmClass()
    }
}
