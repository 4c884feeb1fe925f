/*
 * Suspends on the context's init-data deferred, then stores its result in initDataRes only if that
 * is still unset.
 */
package com.bytedance.lynx.hybrid.param

import logging.Logger2

private const val TAG = "initDataUrlTag"

internal class InitDataAwaitJob(private val context: HybridContext) {
    suspend fun run(): Int {
        Logger2.logI(TAG, "await deferred")
        context.initDataRes.compareAndSet(null, context.initDataUrlDeferred?.await())
        return Logger2.logI(TAG, "deferred finished")
    }
}
