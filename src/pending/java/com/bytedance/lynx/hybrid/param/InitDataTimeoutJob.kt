/*
 * Runs InitDataAwaitJob under withTimeout, so a wait longer than timeout milliseconds is cancelled
 * with TimeoutCancellationException.
 */
package com.bytedance.lynx.hybrid.param

import kotlinx.coroutines.withTimeout

internal class InitDataTimeoutJob(private val timeout: Long, private val context: HybridContext) {
    suspend fun run(): Int {
        return withTimeout(timeout) {
            InitDataAwaitJob(context).run()
        }
    }
}
