package com.bytedance.lynx.hybrid.service

import com.bytedance.forest.Forest
import com.bytedance.forest.model.RequestParams
import resource.fetch.ResourceRequest
import resource.fetch.ResourceResponse

/** The hybrid kit's resource service: loads a page's templates and resources for its container. */
interface IResourceServiceX {
    /** The fetch engine this service loads through. */
    fun getForest(): Forest

    /** Fetches [url] on a worker thread (with default params when none are given); [callback] gets the response there. */
    fun fetchResourceAsync(url: String, params: RequestParams?, callback: (ResourceResponse) -> Unit)

    /**
     * Fetches [url] on the calling thread where it may do IO (off the main thread, or when [params]
     * allow IO on it), else on a worker thread.
     */
    fun fetchResourceAsyncIfNeed(url: String, params: RequestParams?, callback: (ResourceResponse) -> Unit)

    /** A request for [url] (with default params when none are given) that fetches on the calling thread when prepared; null when it can't be fetched. */
    fun createSyncRequest(url: String, params: RequestParams?): ResourceRequest?
}
