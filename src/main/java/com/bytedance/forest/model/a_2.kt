package com.bytedance.forest.model

import monitor.ResponseListener
import resource.fetch.RendaVex
import util.UrlNormalizer

/**
 * Forest's resource config for the hybrid kit, held by ContainerManager: the offline packages'
 * access key, where they lie, and the url prefixes that are served from them.
 */
class a_2(val accessKey: String, val geckoConfig: GeckoConfig, val extra: Any? = null, val geckoPrefixes: List<String> = emptyList()) {
    /** The business that a page's own config fetches for. */
    var biz: String? = null

    fun f(biz: String) {
        this.biz = biz
    }

    /** Told of each request that this forest's resource groups create, and of each response. */
    @Volatile
    var callbackHolder: ResponseListener? = null

    /** Fills [model] with the package (this access key, channel and bundle) that [url] names under one of the gecko prefixes; false when it lies under none. */
    fun e(url: String, model: RendaVex): Boolean {
        val match = geckoPrefixes.firstNotNullOfOrNull { UrlNormalizer.findPrefixMatch(url, it) } ?: return false
        model.accessKey = accessKey
        model.channel = match.channel
        model.bundle = match.bundle
        return true
    }
}
