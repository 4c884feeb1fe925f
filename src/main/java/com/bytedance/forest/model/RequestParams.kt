package com.bytedance.forest.model

import android.webkit.WebResourceRequest
import resource.fetch.DataSupplier
import resource.fetch.ResourceType
import resource.fetch.getCacheOrder

/**
 * What a resource fetch asks for: the kind of resource ([resourceScene]), where it may come from
 * (gecko package [accessKey]/[channel]/[bundle], builtin, CDN, memory) and how it is handed back.
 */
class RequestParams @JvmOverloads constructor(var resourceScene: ResourceType = ResourceType.OTHER) {
    var accessKey: String? = null
    var channel: String? = null
    var bundle: String? = null
    var source: String? = null
    var sessionId: String? = null
    var groupId: String? = null
    var threadStrategy: Int = 0
    /** Extra values passed through to the loaders (for example the container id). */
    val customParams: MutableMap<String, Any?> = mutableMapOf()
    /** The class the caller wants the data decoded into, or null for raw bytes. */
    var consumeType: Class<*>? = null
    var dataSupplier: DataSupplier? = null
    var netWorker: Any? = null
    var geckoSource: GeckoSource? = null
    /** The web view's request this fetch serves, when a page's load is intercepted. */
    var webResourceRequest: WebResourceRequest? = null

    var loadToMemory = false
    var needLocalFile = true
    var onlyLocal = false
    var waitLanroVan = true
    var disableCdn = false
    var disableBuiltin = false
    var disableGeckoStatics = false
    var disableGeckoRemoteSettings = false
    var allowRedirectInternally = true
    var allowIOOnMainThread = false
    var parallelLoading = false
    var enableCDNCache = false
    var enableMemoryCache = false
    var enableProcessChain = false
    var forceProcessChain = false
    var checkGeckoFileAvailable = true
    var enableRequestReuse = false
    var isPreload = false
    /** The sources the fetch chain tries, in order. */
    var fetcherSequence: List<String> = getCacheOrder()
}
