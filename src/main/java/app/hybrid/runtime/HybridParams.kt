package app.hybrid.runtime

import android.net.Uri
import app.hybrid.kit.KitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.TemplateData
import com.zenlafen.tasm.LynxViewClient
import kotlinx.coroutines.Deferred
import com.zenlafen.tasm.z0_2
import com.zenlafen.tasm.behavior.a_2 as Behavior
import bridge6.ResourceInfo
import u41.i_2
import initdata.LynxInitData

/**
 * The Lynx kit's init params: the schema params, global props and the Lynx view builder that the
 * kit-init handlers configure before the view is built.
 */
open class HybridParams(
    override var schemaParams: HybridSchemaParam? = null,
    override var uri: Uri? = null,
) : HybridParamsHost {
    override var isLoaded: Boolean = false

    override val type: KitType get() = KitType.LYNX

    var globalProps: Map<String, *>? = null
        private set

    val lynxViewBuilder: z0_2 = z0_2()

    /** The page's template, as bytes or decoded, when the host already holds it (a Lynx kit view provider fills them from the page context). */
    var templateArray: ByteArray? = null
    var templateBundle: TemplateBundle? = null

    /** The script runtime started for the page ahead of its view. */
    var backgroundRuntime: LynxBackgroundRuntime? = null

    /** The page's own setup of the Lynx view's builder, run once the builder is made and before the view is. */
    var customInit: ((z0_2) -> Unit)? = null

    /** The page's monitor id and business id, as its context gives them. */
    var vaid: String? = null
    var bid: String? = null

    /** The lite Lynx view's options for the page: its events go out as global events, its template's extra info was applied. */
    var enableGlobalEvent: Boolean = false
    var extraInfoApplied: Boolean = false
        private set

    fun markExtraInfoApplied() {
        extraInfoApplied = true
    }

    /** The page's server-prefetched (SSP) cache: whether it is used, under which key, and the key consumed. */
    var enableSspCache: Boolean = false
    var sspCacheKey: String? = null
    var sspCacheConsumed: Boolean = false
    var consumedSspCacheKey: String? = null

    /** The page's script runtime starts ahead of the page's load (once). */
    var enableStartRuntime: Boolean = false

    /** The page's init data, as template data or still being fetched, and its template as the business decoded it. */
    var initTemplateData: TemplateData? = null
    var initDataDeferred: Deferred<TemplateData?>? = null
    var bizTemplateBundle: TemplateBundle? = null

    /** Updates sent while the page loads are kept for it (unless pending updates are off). */
    var enableTemplateDataCache: Boolean = false
    var disablePendingUpdate: Boolean = false

    /**
     * What LynxResourceLoader.buildLynxView sets on the page's view builder: the page's IM bridge, its
     * preset measure sizes (or its fixed size; -1 for none), render options, behaviors, font scale,
     * resource provider, extra params, resource info, native modules, layout and cache flags, code
     * cache url, view config and whether the loading view is hidden.
     */
    var imBridge: Any? = null
    var presetWidth: Int? = null
    var presetHeight: Int? = null
    var width: Int? = -1
    var height: Int? = -1
    var cornerShape: CornerShape? = null
    var behaviors: List<Behavior>? = null
    var scale: Float? = null
    var resourceProvider: i_2<*, *>? = null
    val extraParams: MutableMap<String, Any?> = mutableMapOf()
    var resourceInfo: ResourceInfo? = null
    var modules: Map<String, LynxModuleWrapper>? = null
    var isPreloadOnly: Boolean = false
    var isFlagSet: Boolean = true
    var priority: Int = 0
    var isMemoryCache: Boolean = false
    var isCodeCacheEnabled: Boolean = false
    var isPreCodeCache: Boolean = false
    var codeCacheUrl: String? = null
    var lynxViewConfig: Any? = null
    var hideLoading: Boolean = false

    /** The client that hears of the Lynx page's first screen and errors. */
    var lynxViewClient: LynxViewClient? = null

    /** The init data the host hands the page, its listener for the page's template response, and the key the page's preloaded resources are released by. */
    private var lynxInitData: LynxInitData? = null
    private var resourceLoadCallback: ResourceLoadCallback? = null
    private var resourceKey: String? = null

    fun getLynxInitData(): LynxInitData? = lynxInitData

    fun setLynxInitData(data: LynxInitData?) {
        lynxInitData = data
    }

    fun getResourceLoadCallback(): ResourceLoadCallback? = resourceLoadCallback

    fun setResourceLoadCallback(callback: ResourceLoadCallback?) {
        resourceLoadCallback = callback
    }

    fun getResourceKey(): String? = resourceKey

    fun setResourceKey(key: String?) {
        resourceKey = key
    }

    /**
     * The page's own props for a server-rendered (SSR) load: the schema's ssr_init_data, put over
     * the server's init data when the page hydrates. Set when the SSR load is prepared; a load
     * without SSR has none.
     */
    var initialProps: Map<String, Any?>? = null
        private set

    /** Whether the page's hydration template was found to lie in an offline package. */
    var ssrTemplateLocal: Boolean = false
        private set

    fun prepareSsr() {
        initialProps = schemaParams?.ssrInitData?.takeIf { it.isNotBlank() }?.let { TemplateData.j(it).C() }
    }

    fun prepareWithoutSSR() {
        initialProps = null
    }

    fun markReady() {
        ssrTemplateLocal = true
    }

    override fun setGlobalProps(_globalProps: Map<String, *>?) {
        globalProps = _globalProps
    }

    override fun updateParams(hybridSchemaParams: HybridSchemaParam?) {
        schemaParams = hybridSchemaParams
    }

    fun applyLynxConfig(block: z0_2.() -> Unit) {
        lynxViewBuilder.block()
    }
}
