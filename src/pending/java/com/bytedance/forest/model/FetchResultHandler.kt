/*
 * Completion callback that hands a fetch result to the group's fetch manager and picks the thread
 * it finishes on. Failed results, and requests needing neither a file nor a local file, finish at
 * once on the current thread. File requests arriving on the main thread move to a worker when the
 * task's data provider is not ready or main-thread IO is disallowed.
 */
package com.bytedance.forest.model

import forestrequest.FinishPolicy
import forestutil.ForestThreadUtils

internal class FetchResultHandler(
    private val request: ResourceRequest,
    private val task: ResourceTask,
    private val group: ResourceGroup,
    private val isSync: Boolean,
    private val policy: FinishPolicy,
    private val callback: (ResourceTask) -> Unit
) : (ResourceTask) -> Unit {
    override fun invoke(result: ResourceTask) {
        if (result.isSucceed()) {
            if (!request.needFile && !request.needLocalFile) {
                group.getFetchManager()
                    .finishWithCallback(result, isSync, policy, callback)
                return
            }
            // Off the main thread the result falls through and finishes directly below.
            if (ForestThreadUtils.isMainThread()) {
                val cacheResp = task.getDataProvider()
                // Finish on a worker thread when the data is not ready or main-thread IO is not allowed
                if (cacheResp != null && !cacheResp.isReady() || !request.allowIoOnMainThread) {
                    ForestThreadUtils.runOnWorker {
                        group.getFetchManager()
                            .finishWithCallback(result, isSync, policy, callback)
                    }
                    return
                }
            }
        }
        group.getFetchManager()
            .finishWithCallback(result, isSync, policy, callback)
    }
}
