package com.bytedance.forest

import com.bytedance.forest.model.CdnResource
import com.bytedance.forest.model.RequestParams

/** Makes the fetch chain's requests. */
object ApiFactory {
    /**
     * The request for [url] with [params]: its offline package (the params' channel/bundle with
     * their access key, else the forest's; else the package the url names under one of the
     * forest's gecko prefixes) and, when the params keep results in memory, the id that requests
     * of the same url share their load under.
     */
    @JvmStatic
    fun createResponse(url: String, forest: Forest, params: RequestParams, isForTargetConsumer: Boolean): CdnResource =
        CdnResource(url, forest, false, params).apply {
            if (params.channel.isNullOrEmpty() || params.bundle.isNullOrEmpty()) {
                forest.config.e(url, options)
            } else {
                options.accessKey = params.accessKey ?: forest.config.accessKey
                options.channel = params.channel.orEmpty()
                options.bundle = params.bundle.orEmpty()
            }
            params.geckoSource?.let { options.geckoSource = it }
            requestId = if (params.enableMemoryCache) url else null
        }
}
