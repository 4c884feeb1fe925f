package com.bytedance.forest.model

import android.net.Uri
import app.cache.fetch.CacheUtils
import com.bytedance.forest.Forest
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
    @JvmField val options: RendaVex = RendaVex("", "", "")
    @JvmField var resourceLoader: ResourceLoader = CacheUtils
    @JvmField var fallbackUrls = listOf<String>()
    /**
     * A separate mutable list, so edits never reach the list held by requestParams.
     */
    @JvmField var fetcherSequence: List<String> = requestParams.fetcherSequence.toMutableList()

    /**
     * Built from fresh RequestParams, so fetcherSequence is overwritten below with a copy of this
     * one. extraParams becomes a snapshot, and null stays null.
     */
    fun copy() =
        CdnResource(url, forest, isASync, RequestParams()).also {
            copyRequestOptions(this, it)
            copyResourceInfo(this, it)
            copyRendaVex(options, it.options)
            it.fetcherSequence = fetcherSequence.toMutableList()
            it.extraParams = extraParams?.toMap()
        }

    /**
     * True for any request carrying a WebResourceRequest, whatever its resource type.
     */
    fun isMainDocument() = (webResourceRequest != null || resourceType == ResourceType.WEB_CHILD_RESOURCE || resourceType == ResourceType.WEB_MAIN_DOCUMENT)

    override fun toString(): String {
        return "Request: ${resourceInfoToString(this)}${options.rendaVexToString()}${requestOptionsToString(this)}"
    }
}
