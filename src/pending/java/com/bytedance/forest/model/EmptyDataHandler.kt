/*
 * Completion callback that stops the task's fetch timer and turns a success with null data into a
 * failure, logging the cache identifier or, when that is null, the URL. It checks the task
 * captured at construction, not its argument.
 */
package com.bytedance.forest.model

import forestutil.ForestLogHelper

internal class EmptyDataHandler(
    private val task: ResourceTask
) : (ResourceTask) -> Unit {
    override fun invoke(result: ResourceTask) {
        task.getPerformanceRecorder().markEnd("fetch")
        if (task.isSucceed()) {
            if (task.getData() == null) {
                ForestLogHelper.logError(
                    "ResourceGroup",
                    "realExecuteFetchTaskSync",
                    "load succeeds with no data, cacheIdentifier: ${task.getRequest().getCacheIdentifier() ?: task.getRequest().url}"
                )
                task.setSucceed(false)
            }
        }
        // Any failure, whether earlier or just set above, gets the message unknown.
        if (!task.isSucceed()) {
            task.setErrorMessage("unknown")
        }
    }
}
