/*
 * Waits 2,000 ms, then resolves ContainerPreLoadOptimizedService from ServiceRegistry by its class
 * and path string and calls preload with the onboard key.
 */
package com.selralin.seller.business.account.impl.business.login

import kotlinx.coroutines.delay
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.spark_kit.pre.ContainerPreLoadOptimizedService as PreloadOptimizer

// Runs the "onboard" preload after a short delay
internal class OnboardDelayBlock {
    suspend operator fun invoke() {
        // delay is cancellable, so cancelling the caller here skips the preload.
        delay(2_000)
        ServiceRegistry
            .first(
                PreloadOptimizer::class.java,
                "com/bytedance/i18n/magellan/spark_kit/pre/ContainerPreLoadOptimizedService"
            )
            .preload("onboard")
    }
}
