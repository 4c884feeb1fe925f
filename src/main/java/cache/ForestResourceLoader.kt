/*
 * Adapts one Forest to the hybrid resource service: async fetches, sync fetches and sync requests
 * all go straight to it, with fresh default RequestParams whenever the caller passes none.
 */
package cache

import android.os.Looper
import com.bytedance.forest.Forest
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import resource.fetch.ResourceRequest
import resource.fetch.ResourceResponse

/** The resource service over one Forest: every fetch goes through [forest]'s sources. */
class ForestResourceLoader(private val forest: Forest) : IResourceServiceX {
    override fun getForest(): Forest = forest

    override fun fetchResourceAsync(url: String, params: RequestParams?, callback: (ResourceResponse) -> Unit) {
        forest.fetchAsync(url, params ?: RequestParams(), callback)
    }

    override fun fetchResourceAsyncIfNeed(url: String, params: RequestParams?, callback: (ResourceResponse) -> Unit) {
        // Fetches synchronously, calling back before returning, when the params allow main-thread
        // IO or the caller is off the main looper; on the main thread otherwise it fetches async.
        if (params?.allowIOOnMainThread == true || Looper.myLooper() != Looper.getMainLooper()) {
            callback(forest.fetchSync(url, params ?: RequestParams()))
        } else {
            forest.fetchAsync(url, params ?: RequestParams(), callback)
        }
    }

    override fun createSyncRequest(url: String, params: RequestParams?): ResourceRequest? =
        forest.createSyncRequest(url, params ?: RequestParams())
}
