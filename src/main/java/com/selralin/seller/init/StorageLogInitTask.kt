/*
 * Startup task that measures the files directory size and the keva size through
 * CacheSizeCalculator and sends both as one rd_storage_log event.
 */
package com.selralin.seller.init

import analytics.events.EventBuilder
import app.storage.CacheSizeCalculator
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.compat.CompatHelper
import app.startup.BaseStartupTask as PhaseProvider
class StorageLogInitTask : PhaseProvider() {
    override fun run() {
        // run returns at once; the work runs in GlobalScope on the background dispatcher, so its
        // lifetime is not tied to the task.
        GlobalScope.launch(ExecutorDispatchers.backgroundDispatcher) {
            try {
                val filesDirSize = CacheSizeCalculator.getFilesDirSize()
                val kevaSize = CacheSizeCalculator.getKevaSize()
                EventBuilder(
                    "rd_storage_log"
                ).paramValue(
                    "total_cache_size",
                    filesDirSize
                ).paramValue(
                    "network_cache_size",
                    kevaSize
                ).send()
            } catch (e : Exception) {
                // Any exception is only logged, so no event is sent when a size lookup fails.
                CompatHelper.logDebugThrowable(
                    "StorageLogInitTask", e.message, e
                )
            }
        }
    }
}
