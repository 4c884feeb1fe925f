/*
 * Builds and configures a Lynx view builder for a hybrid container, and serves Lynx resource
 * requests through the container's resource service. buildLynxView reads HybridParams, the
 * context's registered dependencies and global config in a fixed order, so later steps can
 * override earlier ones on the same builder. requestResource turns request failures into error
 * responses and passes successful responses through a caller-supplied converter. The fetcher,
 * loader and interceptor factories are wired into the builder only when the generic fetcher path
 * is chosen. originParams is shared by every build, because the object is a singleton.
 */
package lynx.resource

import android.content.Context
import android.net.Uri
import android.view.View
import la0.Logger2 as DeviceInfo
import app.concurrent.ConfigCenter2
import app.concurrent.EventReporter
import logging.Logger2
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.CornerShape
import app.hybrid.runtime.HybridParams
import com.bytedance.android.monitorV2.lynx.jsb.LynxViewMonitorModule
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.zenlafen.tasm.g1_2
import com.zenlafen.tasm.n_2
import com.zenlafen.tasm.navigator.NavigationModule
import com.zenlafen.tasm.z0_2
import hybrid.monitor.HybridMonitorParam
import app.service2.ServiceHub
import app.concurrent.LifecycleEventHelper
import lynx.provider.DefaultResourceProvider
import lynx.provider.ExternalJsSourceProvider
import lynx.provider.I18nTextProvider
import com.zenlafen.tasm.provider.LynxResourceResponse
import bridge6.ResourceInfo
import app.hybrid.kit.ResourceInfoProvider
import lynx.runtime.LynxEnvManager
import lynx.runtime.LynxRuntimeConfig
import cache.ResourceServiceHolder
import resource.fetch.ResourceResponse
import resource.fetch.ResourceType

/**
 * Helpers for loading Lynx resources and for building a LynxViewBuilder
 * for a hybrid container.
 */
object LynxResourceLoader {
    /**
     * Shared across all buildLynxView calls; only "origin_url" is written here, and each build
     * overwrites it before the map is handed to E0.
     */
    private val originParams = mutableMapOf<String, String>()

    /**
     * Every outcome reaches the nullable callback: a null request, a missing service or a failed
     * fetch produce LynxResourceResponse.d with an exception, and a success produces whatever
     * responseDealer returns, even null.
     */
    internal fun <T> requestResource(
        hybridContext: HybridContext,
        request: v41.b_2?,
        callback: v41.a_2<T>?,
        extraParams: RequestParams?,
        responseDealer: (ResourceResponse) -> LynxResourceResponse<T>?
    ) {
        if (request == null) {
            callback?.onResponse(LynxResourceResponse.d(Exception("request is null")))
            return
        }
        val service = ResourceServiceHolder.getResourceService(hybridContext)
        if (service == null) {
            callback?.onResponse(LynxResourceResponse.d(Exception("resource service is null")))
            return
        }

        val url = request.c()
        // A null url becomes an empty string both for the raw url and for the parsed Uri, and
        // missing extraParams are replaced by fresh RequestParams for resolving only; the fetch
        // calls still get the original nullable extraParams.
        val requestUrl = ResourceServiceHolder.resolveUrl(url.orEmpty(), extraParams ?: RequestParams(), Uri.parse(url.orEmpty()))
        // The request's mode picks the path: EXACTLY_SYNC blocks on prepare(), EXACTLY_ASYNC
        // always fetches asynchronously, and any other mode uses fetchResourceAsyncIfNeed.
        when (request.a()) {
            v41.b_2.a_2.EXACTLY_SYNC -> {
                val syncResponse = service.createSyncRequest(requestUrl, extraParams)?.prepare()
                // prepare() may yield null, which is reported separately from an unsuccessful
                // response, whose errorInfo text becomes the exception message.
                if (syncResponse == null) {
                    callback?.onResponse(LynxResourceResponse.d(Exception("response is null")))
                    return
                }
                if (!syncResponse.isSuccessful) {
                    callback?.onResponse(LynxResourceResponse.d(Exception(syncResponse.errorInfo().toString())))
                    return
                }
                val result = responseDealer(syncResponse)
                callback?.onResponse(result)
            }
            v41.b_2.a_2.EXACTLY_ASYNC -> {
                service.fetchResourceAsync(requestUrl, extraParams) { response ->
                    if (!response.isSuccessful) {
                        callback?.onResponse(LynxResourceResponse.d(Exception(response.errorInfo().toString())))
                    } else {
                        val result = responseDealer(response)
                        callback?.onResponse(result)
                    }
                }
            }
            else -> {
                service.fetchResourceAsyncIfNeed(requestUrl, extraParams) { response ->
                    if (!response.isSuccessful) {
                        callback?.onResponse(LynxResourceResponse.d(Exception(response.errorInfo().toString())))
                    } else {
                        val result = responseDealer(response)
                        callback?.onResponse(result)
                    }
                }
            }
        }
    }

    // Unknown or missing ids fall back to ALL_ON_UI.
    private fun toThreadStrategy(id: Int?): g1_2 {
        var result = g1_2.ALL_ON_UI
        // Each branch compares the id with a constant's d() value, so an id equal to
        // MULTI_THREADS.d() yields MULTI_THREADS.
        when (id) {
            g1_2.ALL_ON_UI.d() -> result = g1_2.ALL_ON_UI
            g1_2.MOST_ON_TASM.d() -> result = g1_2.MOST_ON_TASM
            g1_2.PART_ON_LAYOUT.d() -> result = g1_2.PART_ON_LAYOUT
            g1_2.MULTI_THREADS.d() -> result = g1_2.MULTI_THREADS
        }
        return result
    }

    /**
     * Any type not listed, including ones added later to the enum, maps to LYNX_CHILD_RESOURCE.
     */
    internal fun resolveResourceType(type: v41.b_2.b_3): ResourceType = when (type) {
        v41.b_2.b_3.LynxResourceTypeTemplate -> ResourceType.LYNX_TEMPLATE
        v41.b_2.b_3.LynxResourceTypeImage -> ResourceType.LYNX_IMAGE
        v41.b_2.b_3.LynxResourceTypeFont -> ResourceType.LYNX_FONT
        v41.b_2.b_3.LynxResourceTypeSVG -> ResourceType.LYNX_SVG
        v41.b_2.b_3.LynxResourceTypeVideo -> ResourceType.LYNX_VIDEO
        v41.b_2.b_3.LynxResourceTypeExternalJSSource -> ResourceType.LYNX_EXTERNAL_JS
        v41.b_2.b_3.LynxResourceTypeLottie -> ResourceType.LYNX_LOTTIE
        v41.b_2.b_3.LynxResourceTypeDynamicComponent -> ResourceType.LYNX_COMPONENT
        v41.b_2.b_3.LynxResourceTypeI18NText -> ResourceType.LYNX_I18N
        else -> ResourceType.LYNX_CHILD_RESOURCE
    }

    private fun applyRenderOptions(lynxViewBuilder: z0_2, params: CornerShape) {
        // A null enable flag is passed as false, and the thread strategy id goes through
        // toThreadStrategy's fallback.
        lynxViewBuilder.w0(params.enable ?: false)
        lynxViewBuilder.N0(toThreadStrategy(params.threadStrategy))
    }

    internal fun toAssetUrl(path: String): String =
        Uri.Builder().scheme("asset").authority("").path(path).build().toString()

    /**
     * Uri.fromFile produces a file-scheme uri from the wrapped path.
     */
    internal fun toFileUrl(path: String): String =
        Uri.fromFile(PolarisFileWrapper(path)).toString()

    /**
     * Returns [url], or the container's uri when [url] is empty.
     */
    fun resolveUrl(url: String, hybridContext: HybridContext): String? {
        return if (url.isEmpty()) hybridContext.hybridParams?.uri?.toString() else url
    }

    /**
     * Create generic resource fetcher.
     */
    fun createFetcher(hybridContext: HybridContext): w41.a_2 {
        return ResourceLoader(hybridContext)
    }

    /**
     * Create path resource fetcher.
     */
    fun createInterceptor(hybridContext: HybridContext): x41.a_2 {
        return LocalPathProvider(hybridContext)
    }

    /**
     * Create template resource fetcher.
     */
    fun createLoader(hybridContext: HybridContext): y41.a_2 {
        return TemplateBundleLoader(hybridContext)
    }

    /**
     * Build a LynxViewBuilder based on the provided params and runtime environment.
     */
    fun buildLynxView(
        param: HybridParams,
        hybridContext: HybridContext,
        context: Context,
        url: String
    ): z0_2 {
        // A builder already registered on the context is reused and configured in place; otherwise
        // a fresh one is created.
        val lynxViewBuilder = hybridContext.getDependency(z0_2::class.java) ?: z0_2()

        // Both values are normalized by EventReporter before being passed to I0.
        lynxViewBuilder.I0(
            mapOf(
                "origin_url" to EventReporter.normalizeUrl(url),
                "container_id" to EventReporter.normalizeUrl(hybridContext.containerId),
            )
        )
        originParams["origin_url"] = EventReporter.normalizeUrl(url)
        val resourceService = ResourceServiceHolder.getResourceService(hybridContext)

        // imBridge
        param.imBridge?.let {
            lynxViewBuilder.H0(it)
        }

        // Only the preset dimension that is set becomes an EXACTLY spec; the other becomes
        // UNSPECIFIED with size 0.
        if (param.presetWidth != null || param.presetHeight != null) {
            val widthSpec = param.presetWidth?.let { View.MeasureSpec.makeMeasureSpec(it, View.MeasureSpec.EXACTLY) }
                ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = param.presetHeight?.let { View.MeasureSpec.makeMeasureSpec(it, View.MeasureSpec.EXACTLY) }
                ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            lynxViewBuilder.K0(widthSpec, heightSpec)
        }

        // When width and height are both set as well, K0 is called a second time with the raw
        // values, after the preset specs.
        if (param.width != -1 && param.height != -1) {
            lynxViewBuilder.K0(param.width!!, param.height!!)
        }

        param.cornerShape?.let {
            applyRenderOptions(lynxViewBuilder, it)
        }

        // The navigation module is registered on every build, with no module param.
        lynxViewBuilder.K(NavigationModule.NAME, NavigationModule::class.java, null)
        // Monitor Module
        if (hybridContext.getDependency(HybridMonitorParam::class.java) == null) {
            val hybridModuleParam = HybridMonitorParam(
                containerId = hybridContext.containerId
            )
            lynxViewBuilder.K(
                "hybridMonitor",
                LynxViewMonitorModule::class.java,
                hybridModuleParam
            )
            hybridContext.putDependency(HybridMonitorParam::class.java, hybridModuleParam)
        }

        param.behaviors?.let { lynxViewBuilder.l0(it) }

        param.scale?.let {
            // Zero or negative scales are ignored.
            if (it > 0) lynxViewBuilder.D0(it)
        }

        var resourceProvider = param.resourceProvider
        if (resourceProvider == null) {
            resourceProvider = DefaultResourceProvider(hybridContext)
        }
        lynxViewBuilder.t0(resourceProvider)

        // The generic path is on when forceLynxGenericFetcher is true, or when it is null and the
        // new interface is enabled; false turns it off whatever the config says.
        if (param.schemaParams?.forceLynxGenericFetcher == true || (ConfigCenter2.isNewInterfaceEnabled() && param.schemaParams?.forceLynxGenericFetcher != false)) {
            hybridContext.useGenericFetcher = true
            // The chosen path is recorded as lifecycle info in both branches.
            LifecycleEventHelper.putInfo(hybridContext, "from_new_lynx_resource_interface", true)
            lynxViewBuilder.Q(n_2.TRUE)
            lynxViewBuilder.c0(createFetcher(hybridContext))
            lynxViewBuilder.i0(createLoader(hybridContext))
            lynxViewBuilder.e0(createInterceptor(hybridContext))
        } else {
            LifecycleEventHelper.putInfo(hybridContext, "from_new_lynx_resource_interface", false)
        }

        // A landscape screen's size is given as its portrait size when the schema asks for it.
        if (param.schemaParams?.landscapeScreenSizeAsPortrait == true) {
            // In portrait the pair is passed as width then height; otherwise it is passed as
            // height then width, so M0 always receives the portrait order.
            if (DeviceInfo.isPortrait(LynxEnvManager.application)) {
                lynxViewBuilder.M0(DeviceInfo.getScreenWidth(LynxEnvManager.application), DeviceInfo.getScreenHeight(LynxEnvManager.application))
            } else {
                lynxViewBuilder.M0(DeviceInfo.getScreenHeight(LynxEnvManager.application), DeviceInfo.getScreenWidth(LynxEnvManager.application))
            }
        }
        // needSetScreenSize always passes the width first. Because it runs after the block above, it
        // overrides any swapped order chosen there.
        if (param.schemaParams?.needSetScreenSize == true) {
            lynxViewBuilder.M0(DeviceInfo.getScreenWidth(LynxEnvManager.application), DeviceInfo.getScreenHeight(LynxEnvManager.application))
        }

        // A ResourceInfo registered on the context wins; otherwise it is looked up by bidFrom, and
        // it may stay null.
        var resInfo = hybridContext.getDependency(ResourceInfo::class.java)
        if (resInfo == null) {
            val provider = ServiceHub.getInstance().findService(hybridContext.bidFrom, ResourceInfoProvider::class.java)
            resInfo = provider?.resourceInfo
        }
        // The container id is taken from extraParams only when it is a String.
        resInfo?.inflate(context, lynxViewBuilder, param.extraParams.get("containerID") as? String)
        // param.resourceInfo is overwritten even when no info was found.
        param.resourceInfo = resInfo
        // Each module is registered under its map key with its own class and param.
        param.modules?.forEach { (key, value) ->
            lynxViewBuilder.K(key, value.moduleClass, value.moduleParam)
        }
        val lynxConfig = ContainerManager.instance.lynxConfig
        // The i18n provider is skipped only when the runtime config is a LynxRuntimeConfig with
        // disableI18nProvider set; the external JS provider below is always added.
        if (!(lynxConfig is LynxRuntimeConfig && lynxConfig.disableI18nProvider)) {
            lynxViewBuilder.L0(
                "I18N_TEXT",
                I18nTextProvider(resourceService, hybridContext)
            )
        }
        lynxViewBuilder.L0(
            "EXTERNAL_JS_SOURCE",
            ExternalJsSourceProvider(resourceService, hybridContext)
        )

        param.schemaParams?.let {
            if (it.enableVsyncAlignedMessageLoop) {
                lynxViewBuilder.B0(true)
            }
        }

        // Preload-only builds always call y0(true); other builds call it only when the schema
        // enables pending JS tasks.
        if (!param.isPreloadOnly) {
            param.schemaParams?.let {
                if (it.enablePendingJsTask) {
                    lynxViewBuilder.y0(true)
                }
            }
        } else {
            lynxViewBuilder.y0(true)
        }

        param.schemaParams?.let { schemaParam ->
            if (!schemaParam.uiRunningMode) {
                // x0 is called only to pass false, and only when uiRunningMode is off.
                lynxViewBuilder.x0(false)
            }
        }

        param.schemaParams?.let { schemaParam ->
            if (schemaParam.enableMultiAsyncThread) {
                lynxViewBuilder.z0(true)
            }
        }

        // v0 is called only to pass false, and u0 below only to pass true.
        if (!param.isFlagSet) {
            lynxViewBuilder.v0(param.isFlagSet)
        }
        // Priority is always passed to P, whether or not it was set.
        lynxViewBuilder.P(param.priority)
        if (param.isMemoryCache) {
            lynxViewBuilder.u0(param.isMemoryCache)
        }
        // The cache url prefers codeCacheUrl and otherwise falls back to resolveUrl, which uses
        // the container uri when url is empty.
        if (param.isCodeCacheEnabled) {
            val cacheUrl = param.codeCacheUrl ?: resolveUrl(url, hybridContext)
            if (!cacheUrl.isNullOrEmpty()) {
                lynxViewBuilder.A0(true)
                lynxViewBuilder.s0(cacheUrl)
            }
        }
        // When both code cache flags are set, A0 and s0 are called twice with the same url.
        if (param.isPreCodeCache) {
            val cacheUrl = param.codeCacheUrl ?: resolveUrl(url, hybridContext)
            if (!cacheUrl.isNullOrEmpty()) {
                Logger2.log("PreCodeCache", "cacheUrl: $cacheUrl")
                lynxViewBuilder.A0(true)
                lynxViewBuilder.s0(cacheUrl)
            }
        }
        // Any Throwable from E0 is discarded, so the build still completes.
        try {
            lynxViewBuilder.E0(originParams)
        } catch (ignored: Throwable) {
        }
        // The view config and hideLoading are always applied last, just before the builder is
        // returned.
        lynxViewBuilder.V(param.lynxViewConfig)
        lynxViewBuilder.G0(param.hideLoading)
        return lynxViewBuilder
    }
}
