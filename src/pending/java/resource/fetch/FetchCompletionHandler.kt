/*
 * Decides where a finished fetch is completed: it is either posted as a FinishTask to
 * CacheSettings.MainThreadExecutor or finished inline through group.finisher.finishWithCallback,
 * and both paths get the same response, sync flag, request and callback.
 */
package resource.fetch

import com.bytedance.forest.model.d_2
import logging3.CacheSettings

internal class FetchCompletionHandler(
    private val cdnResource: d_2,
    private val response: ResourceResponse,
    private val group: ResourceGroup,
    private val isSync: Boolean,
    private val request: ResourceRequest,
    private val callback: (ResourceResponse) -> Unit
) : Function1<ResourceResponse, Unit> {

    override fun invoke(fetchResp: ResourceResponse) {
        // A null providerHolder does not satisfy isCacheable == false, so in that case only
        // cdnResource.a being false can select the posted path.
        if (fetchResp.isSucceeded && (cdnResource.skipLocalCheck || cdnResource.needLocalFile)
            && (CacheSettings.MainThreadExecutor.isEnabled && (response.providerHolder?.isCacheable
                == false || !cdnResource.a
            )
            )
        ) {
            CacheSettings.MainThreadExecutor.post(FinishTask(group, fetchResp, isSync, request, callback))
        } else {
            group.finisher.finishWithCallback(fetchResp, isSync, request, callback)
        }
    }
}
