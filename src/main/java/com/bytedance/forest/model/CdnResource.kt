package com.bytedance.forest.model

import android.net.Uri
import com.bytedance.forest.Forest
import com.bytedance.forest.model.ParamUtils.param2String
import resource.fetch.ChainRequest
import resource.fetch.RendaVex
import resource.fetch.ResourceLoader
import resource.fetch.ResourceRequest
import resource.fetch.ResourceType

@Suppress("unused", "MemberVisibilityCanBePrivate")
class CdnResource(
    @JvmField val url: String,
    @JvmField val forest: Forest,
    @JvmField var isASync: Boolean,
    requestParams: RequestParams
) : ChainRequest(requestParams, forest.config) {

    @JvmField var isSync: Boolean = false
    @JvmField var isPreloaded: Boolean = false
    var resourceResponse: ResourceRequest? = null
    var requestId: String? = null
    /**
     * A url that fails to parse yields an empty Uri instead of throwing.
     */
    val uri: Uri = kotlin.runCatching { Uri.parse(url) }.getOrDefault(Uri.Builder().build())
    @JvmField var options: RendaVex = RendaVex("", "", "")
    /** The loader that fetches for this request instead of the chain, if the caller sets one. */
    @JvmField var resourceLoader: ResourceLoader? = null
    @JvmField var fallbackUrls = listOf<String>()
    /**
     * A separate mutable list, so edits never reach the list held by requestParams.
     */
    @JvmField var fetcherSequence: List<String> = requestParams.fetcherSequence.toMutableList()

    /**
     * Built from the same RequestParams, so it starts with the same request options;
     * fetcherSequence is overwritten below with a copy of this one. extraParams becomes a
     * snapshot, and null stays null.
     */
    fun copy() =
        CdnResource(url, forest, isASync, requestParams).also {
            it.isSync = isSync
            it.state = state
            it.fallbackUrls = fallbackUrls
            it.isPreloaded = isPreloaded
            it.options = options.copy()
            it.fetcherSequence = fetcherSequence.toMutableList()
            it.extraParams = extraParams?.toMap()
        }

    /**
     * True for any request carrying a WebResourceRequest, whatever its resource type.
     */
    fun isMainDocument() = (webResourceRequest != null || resourceScene == ResourceType.WEB_CHILD_RESOURCE || resourceScene == ResourceType.WEB_MAIN_DOCUMENT)

    override fun toString(): String {
        return "Request: ${param2String(this)}$options${param2String(requestParams)}"
    }
}
