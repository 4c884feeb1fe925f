/*
 * Holds the options a hybrid page is opened with, one mutable property per @SchemaField name, each
 * starting at its declared default, and moves a subset of them across an Android Parcel.
 * writeToParcel puts engineType first as its enum ordinal, then the listed properties in one fixed
 * sequence. readFromParcel, run by the Parcel constructor that CREATOR calls, takes them back in
 * exactly that sequence. A Parcel stores no field names, so one missing or swapped entry shifts
 * every read after it, and the two lists must change together. Properties in neither list, such as
 * strictUrl, forceSingleGroup or containerBgColor, come back from a round trip with their declared
 * defaults.
 */
package com.bytedance.lynx.hybrid.param

import android.os.Parcel
import android.os.Parcelable
import color.SchemaColor
import com.bytedance.lynx.spark.schema.annotaion.Schema
import com.bytedance.lynx.spark.schema.annotaion.SchemaField
import app.hybrid.kit.KitType
import schema.BaseSchemaParam
import java.io.Serializable

/**
 * Open, so subclasses can add properties, and an override of readFromParcel runs inside this
 * class's Parcel constructor. That is before the subclass's own property initializers, which then
 * reset any initialized property the override read. engineType overrides the base property and
 * defaults to KitType.UNKNOWN when no argument is given.
 */
@Schema
open class HybridSchemaParam(override var engineType: KitType = KitType.UNKNOWN) : BaseSchemaParam(engineType),
    Serializable, Parcelable {

    /**
     * The primary constructor, with every property initializer of this class, finishes before this
     * body runs, so the defaults never overwrite what readFromParcel assigns. UNKNOWN holds only
     * until the parcel's first int replaces it.
     */
    constructor(parcel: Parcel) : this(KitType.UNKNOWN) {
        readFromParcel(parcel)
    }

    /**
     * Returns 0 because no entry written below is a file descriptor; each is an int, a byte, a
     * string or a boxed Boolean or Int.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write call chosen for a property sets its wire form: writeString for strings, writeValue
     * for nullable Boolean and Int, writeInt for Int, and one byte for each plain Boolean.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The ordinal, not the name, is written, so both ends need the same KitType declaration
        // order. For example, ordinal 3 read against an enum of three constants throws from
        // values()[3].
        parcel.writeInt(engineType.ordinal)
        parcel.writeString(url)
        parcel.writeString(fallbackUrl)
        parcel.writeString(bid)
        // writeValue stores a type tag ahead of the value, so a null disableBuiltin is read back
        // as null rather than false.
        parcel.writeValue(disableBuiltin)
        parcel.writeValue(disableOffline)
        parcel.writeValue(disableGecko)
        parcel.writeValue(disableLanroVan)
        parcel.writeValue(disableCdn)
        parcel.writeValue(netWorker)
        parcel.writeValue(resourceDynamic)
        parcel.writeValue(onlyLocal)
        parcel.writeValue(enableMemoryCache)
        parcel.writeValue(waitLanroVan)
        // Both key properties are nullable and writeString records null, so an unset key is still
        // null after the trip.
        parcel.writeString(accessKey)
        parcel.writeString(accessKeyAlt)
        // A plain Boolean becomes one byte, 1 for true and 0 for false.
        parcel.writeByte((if (useForest) 1 else 0).toByte())
        parcel.writeValue(dynamic)
        parcel.writeString(bundle)
        parcel.writeString(channel)
        parcel.writeByte((if (lockResource) 1 else 0).toByte())
        parcel.writeString(sessionId)
        parcel.writeByte((if (enableCanvas) 1 else 0).toByte())
        parcel.writeByte((if (enableDynamicV8) 1 else 0).toByte())
        parcel.writeValue(enableCanvasOptimize)
        parcel.writeByte((if (forceH5) 1 else 0).toByte())
        parcel.writeString(group)
        parcel.writeString(initialData)
        // lynxviewWidth and lynxviewHeight are nullable Ints, so they use writeValue and null
        // survives, while presetWidth and presetHeight below are plain ints.
        parcel.writeValue(lynxviewWidth)
        parcel.writeValue(lynxviewHeight)
        parcel.writeString(preloadFonts)
        // The -1 defaults of presetWidth and presetHeight pass through writeInt unchanged, so a
        // receiver still sees -1 when no size was set.
        parcel.writeInt(presetWidth)
        parcel.writeInt(presetHeight)
        parcel.writeByte((if (presetSafePoint) 1 else 0).toByte())
        parcel.writeByte((if (shareGroup) 1 else 0).toByte())
        parcel.writeString(surl)
        parcel.writeInt(threadStrategy)
        parcel.writeByte((if (uiRunningMode) 1 else 0).toByte())
        parcel.writeByte((if (disableSaveImage) 1 else 0).toByte())
        parcel.writeInt(ignoreCachePolicy)
        parcel.writeInt(useMelveren)
        parcel.writeString(secLinkScene)
        parcel.writeByte((if (needSecLink) 1 else 0).toByte())
        parcel.writeByte((if (landscapeScreenSizeAsPortrait) 1 else 0).toByte())
        parcel.writeInt(autoPlayBgm)
        parcel.writeByte((if (hideSystemVideoPoster) 1 else 0).toByte())
        parcel.writeString(preloadSettingKeys)
        parcel.writeByte((if (enablePendingJsTask) 1 else 0).toByte())
        parcel.writeInt(enablePrefetch)
        parcel.writeByte((if (enableJsRuntime) 1 else 0).toByte())
        parcel.writeByte((if (airStrictMode) 1 else 0).toByte())
        parcel.writeByte((if (appendCommonParams) 1 else 0).toByte())
        parcel.writeInt(parallelFetchResource)
        parcel.writeInt(enableCodeCache)
        parcel.writeInt(enablePreCodeCache)
        parcel.writeString(codeCacheUrl)
        parcel.writeInt(enablePreDecode)
        parcel.writeInt(sspConfig)
        parcel.writeByte((if (usePreloadResourceH5) 1 else 0).toByte())
        parcel.writeByte((if (redirectCdnByRegion) 1 else 0).toByte())
        parcel.writeString(redirectRegions)
        parcel.writeString(ignoredQueryParams)
        parcel.writeByte((if (ignoreAllQueryParams) 1 else 0).toByte())
        parcel.writeString(starlingChannel)
        parcel.writeByte((if (starlingFallback) 1 else 0).toByte())
        parcel.writeByte((if (geckoUrlRedirection) 1 else 0).toByte())
        parcel.writeByte((if (disableEventCache) 1 else 0).toByte())
        parcel.writeInt(enableExtraInfo)
        parcel.writeString(preloadStorageKeys)
        parcel.writeString(forceThemeStyle)
        parcel.writeByte((if (ignoreCachedTheme) 1 else 0).toByte())
        parcel.writeByte((if (waitLowStorageUpdate) 1 else 0).toByte())
        parcel.writeByte((if (proxyEnabledRuntimeType) 1 else 0).toByte())
        parcel.writeByte((if (enableScrollWebView) 1 else 0).toByte())
        // needSetScreenSize is written here among the WebView flags, not beside
        // landscapeScreenSizeAsPortrait where it is declared. readFromParcel reads it at this same
        // slot, and only matching position matters, not declaration order.
        parcel.writeByte((if (needSetScreenSize) 1 else 0).toByte())
        parcel.writeByte((if (webviewScrollFirstWhenExpanded) 1 else 0).toByte())
        parcel.writeByte((if (disableSafeBrowsing) 1 else 0).toByte())
        parcel.writeByte((if (useSystemBrowserUa) 1 else 0).toByte())
        parcel.writeByte((if (enableTemplateBundleCache) 1 else 0).toByte())
        parcel.writeByte((if (removeWvInUa) 1 else 0).toByte())
        // ssrUrl and the nullable strings after it are read back with no fallback, so null
        // survives. url, bundle and the other non-null strings come back as "" if null is read.
        parcel.writeString(ssrUrl)
        parcel.writeInt(ssrMode)
        parcel.writeString(globalPropsAllowList)
        parcel.writeByte((if (enableJsGroupThread) 1 else 0).toByte())
        parcel.writeString(dalsaTixKey)
        parcel.writeString(ssrInitData)
        // This is the last entry written and matches the last read in readFromParcel; a property
        // added to the parcel must be added at the same position in both methods.
        parcel.writeInt(enableGeckoPreDecompress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HybridSchemaParam> = object : Parcelable.Creator<HybridSchemaParam> {
            override fun createFromParcel(parcel: Parcel): HybridSchemaParam {
                return HybridSchemaParam(parcel)
            }

            // Returns an array of size null slots for Parcel code that fills it entry by entry.
            override fun newArray(size: Int): Array<HybridSchemaParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Assigns each property in the order writeToParcel wrote it, replacing the values set at
     * construction. Nothing in the stream names a field or counts entries, so a parcel written in
     * another order yields shifted values or a read failure.
     */
    open fun readFromParcel(parcel: Parcel) {
        // An int outside 0 until KitType.values().size throws ArrayIndexOutOfBoundsException, so a
        // mismatched parcel fails here before any other property is read.
        engineType = KitType.values()[parcel.readInt()]
        // Non-null String properties fall back to "" when readString returns null.
        url = parcel.readString() ?: ""
        fallbackUrl = parcel.readString() ?: ""
        bid = parcel.readString() ?: ""
        // readValue gives back the boxed Boolean or null, and as? turns a value of any other type
        // into null instead of throwing.
        disableBuiltin = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        disableOffline = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        disableGecko = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        disableLanroVan = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        disableCdn = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        netWorker = parcel.readValue(Integer.TYPE.classLoader) as? Int
        resourceDynamic = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        onlyLocal = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        enableMemoryCache = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        waitLanroVan = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        accessKey = parcel.readString()
        accessKeyAlt = parcel.readString()
        // Any byte other than 0 counts as true: 1 reads as true, 0 reads as false.
        useForest = parcel.readByte() != 0.toByte()
        dynamic = parcel.readValue(Integer.TYPE.classLoader) as? Int
        bundle = parcel.readString() ?: ""
        channel = parcel.readString() ?: ""
        lockResource = parcel.readByte() != 0.toByte()
        sessionId = parcel.readString()
        enableCanvas = parcel.readByte() != 0.toByte()
        enableDynamicV8 = parcel.readByte() != 0.toByte()
        enableCanvasOptimize = parcel.readValue(java.lang.Boolean.TYPE.classLoader) as? Boolean
        forceH5 = parcel.readByte() != 0.toByte()
        group = parcel.readString() ?: ""
        initialData = parcel.readString() ?: ""
        lynxviewWidth = parcel.readValue(Integer.TYPE.classLoader) as? Int
        lynxviewHeight = parcel.readValue(Integer.TYPE.classLoader) as? Int
        preloadFonts = parcel.readString() ?: ""
        // presetWidth is a plain Int, so readInt needs no null handling; a written -1 comes back
        // as -1.
        presetWidth = parcel.readInt()
        presetHeight = parcel.readInt()
        presetSafePoint = parcel.readByte() != 0.toByte()
        shareGroup = parcel.readByte() != 0.toByte()
        surl = parcel.readString() ?: ""
        threadStrategy = parcel.readInt()
        uiRunningMode = parcel.readByte() != 0.toByte()
        disableSaveImage = parcel.readByte() != 0.toByte()
        ignoreCachePolicy = parcel.readInt()
        useMelveren = parcel.readInt()
        secLinkScene = parcel.readString() ?: ""
        needSecLink = parcel.readByte() != 0.toByte()
        landscapeScreenSizeAsPortrait = parcel.readByte() != 0.toByte()
        autoPlayBgm = parcel.readInt()
        hideSystemVideoPoster = parcel.readByte() != 0.toByte()
        preloadSettingKeys = parcel.readString() ?: ""
        enablePendingJsTask = parcel.readByte() != 0.toByte()
        enablePrefetch = parcel.readInt()
        enableJsRuntime = parcel.readByte() != 0.toByte()
        airStrictMode = parcel.readByte() != 0.toByte()
        appendCommonParams = parcel.readByte() != 0.toByte()
        parallelFetchResource = parcel.readInt()
        enableCodeCache = parcel.readInt()
        enablePreCodeCache = parcel.readInt()
        codeCacheUrl = parcel.readString()
        enablePreDecode = parcel.readInt()
        sspConfig = parcel.readInt()
        usePreloadResourceH5 = parcel.readByte() != 0.toByte()
        redirectCdnByRegion = parcel.readByte() != 0.toByte()
        redirectRegions = parcel.readString() ?: ""
        ignoredQueryParams = parcel.readString() ?: ""
        ignoreAllQueryParams = parcel.readByte() != 0.toByte()
        starlingChannel = parcel.readString()
        starlingFallback = parcel.readByte() != 0.toByte()
        geckoUrlRedirection = parcel.readByte() != 0.toByte()
        disableEventCache = parcel.readByte() != 0.toByte()
        enableExtraInfo = parcel.readInt()
        preloadStorageKeys = parcel.readString() ?: ""
        forceThemeStyle = parcel.readString() ?: ""
        ignoreCachedTheme = parcel.readByte() != 0.toByte()
        waitLowStorageUpdate = parcel.readByte() != 0.toByte()
        proxyEnabledRuntimeType = parcel.readByte() != 0.toByte()
        enableScrollWebView = parcel.readByte() != 0.toByte()
        needSetScreenSize = parcel.readByte() != 0.toByte()
        webviewScrollFirstWhenExpanded = parcel.readByte() != 0.toByte()
        disableSafeBrowsing = parcel.readByte() != 0.toByte()
        useSystemBrowserUa = parcel.readByte() != 0.toByte()
        enableTemplateBundleCache = parcel.readByte() != 0.toByte()
        removeWvInUa = parcel.readByte() != 0.toByte()
        ssrUrl = parcel.readString()
        ssrMode = parcel.readInt()
        globalPropsAllowList = parcel.readString()
        enableJsGroupThread = parcel.readByte() != 0.toByte()
        dalsaTixKey = parcel.readString()
        ssrInitData = parcel.readString()
        enableGeckoPreDecompress = parcel.readInt()
    }

    @SchemaField("url", isUiParam = true)
    var url: String = ""

    /**
     * strictUrl is in neither parcel list, so after a round trip it is "" even if the sender set
     * it.
     */
    @SchemaField("strict_url", isUiParam = true)
    var strictUrl: String = ""

    @SchemaField("fallback_url", isUiParam = true)
    var fallbackUrl: String = ""

    /**
     * Defaults to "hybridkit_default_bid" rather than "", so an object whose bid was never
     * assigned still carries that string, and the parcel keeps it.
     */
    @SchemaField("bid")
    var bid: String = "hybridkit_default_bid"

    /**
     * null until assigned, and the writeValue/readValue pair keeps null apart from an explicit
     * false across a Parcel.
     */
    @SchemaField("disable_builtin")
    var disableBuiltin: Boolean? = null

    @SchemaField("disable_offline")
    var disableOffline: Boolean? = null

    @SchemaField("disable_gecko")
    var disableGecko: Boolean? = null

    @SchemaField("disable_gecko_update")
    var disableLanroVan: Boolean? = null

    @SchemaField("disable_cdn")
    var disableCdn: Boolean? = null

    @SchemaField("net_worker")
    var netWorker: Int? = null

    @SchemaField("resource_dynamic")
    var resourceDynamic: Boolean? = null

    @SchemaField("only_local")
    var onlyLocal: Boolean? = null

    @SchemaField("enable_memory_cache")
    var enableMemoryCache: Boolean? = null

    @SchemaField("wait_gecko_update")
    var waitLanroVan: Boolean? = null

    /**
     * accessKey and accessKeyAlt carry two separate schema names, accessKey and access_key.
     * Nothing in this class merges them, so each can be set while the other stays null.
     */
    @SchemaField("accessKey")
    var accessKey: String? = null

    @SchemaField("access_key")
    var accessKeyAlt: String? = null

    @SchemaField("use_forest")
    var useForest: Boolean = false

    @SchemaField("dynamic")
    var dynamic: Int? = null

    @SchemaField("bundle", isUiParam = true)
    var bundle: String = ""

    @SchemaField("channel", isUiParam = true)
    var channel: String = ""

    @SchemaField("lock_resource")
    var lockResource: Boolean = false

    @SchemaField("session_id")
    var sessionId: String? = null

    @SchemaField("enable_canvas", isUiParam = true)
    var enableCanvas: Boolean = false

    @SchemaField("enable_dynamic_v8", isUiParam = true)
    var enableDynamicV8: Boolean = false

    @SchemaField("enable_canvas_optimize", isUiParam = true)
    var enableCanvasOptimize: Boolean? = null

    @SchemaField("force_h5", isUiParam = true)
    var forceH5: Boolean = false

    @SchemaField("force_single_group", isUiParam = true)
    var forceSingleGroup: Boolean = false

    /**
     * Defaults to "default_lynx_group", not "", and an empty string read from a parcel is assigned
     * as "" rather than restoring this default.
     */
    @SchemaField("group", isUiParam = true)
    var group: String = "default_lynx_group"

    @SchemaField("initial_data", isUiParam = true)
    var initialData: String = ""

    @SchemaField("lynxview_width", isUiParam = true)
    var lynxviewWidth: Int? = null

    @SchemaField("lynxview_height", isUiParam = true)
    var lynxviewHeight: Int? = null

    @SchemaField("preloadFonts", isUiParam = true)
    var preloadFonts: String = ""

    @SchemaField("preset_width", isUiParam = true)
    var presetWidth: Int = -1

    @SchemaField("preset_height", isUiParam = true)
    var presetHeight: Int = -1

    @SchemaField("preset_safe_point", isUiParam = true)
    var presetSafePoint: Boolean = false

    /**
     * Starts true, unlike most flags here, and is parcelled as a byte, so an untouched value
     * arrives as true.
     */
    @SchemaField("share_group", isUiParam = true)
    var shareGroup: Boolean = true

    /**
     * enableStorageGroup, like forceSingleGroup above, is not parcelled and returns as false after
     * a round trip.
     */
    @SchemaField("enable_storage_group", isUiParam = true)
    var enableStorageGroup: Boolean = false

    @SchemaField("surl", isUiParam = true)
    var surl: String = ""

    @SchemaField("thread_strategy")
    var threadStrategy: Int = 0

    @SchemaField("ui_running_mode", isUiParam = true)
    var uiRunningMode: Boolean = true

    @SchemaField("disable_save_image", isUiParam = true)
    var disableSaveImage: Boolean = false

    @SchemaField("ignore_cache_policy")
    var ignoreCachePolicy: Int = 0

    /**
     * Defaults to -1, distinct from 0, and writeInt carries that -1 unchanged.
     */
    @SchemaField("__use_melveren")
    var useMelveren: Int = -1

    @SchemaField("sec_link_scene", isUiParam = true)
    var secLinkScene: String = ""

    @SchemaField("need_sec_link", isUiParam = true)
    var needSecLink: Boolean = false

    @SchemaField("landscape_screen_size_as_portrait", isUiParam = true)
    var landscapeScreenSizeAsPortrait: Boolean = false

    @SchemaField("need_set_screen_size", isUiParam = true)
    var needSetScreenSize: Boolean = false

    /**
     * Not parcelled, so a received object always holds 0 here.
     */
    @SchemaField("enable_auto_concurrency")
    var enableAutoConcurrency: Int = 0

    @SchemaField("auto_play_bgm")
    var autoPlayBgm: Int = 0

    @SchemaField("hide_system_video_poster", isUiParam = true)
    var hideSystemVideoPoster: Boolean = false

    @SchemaField("preload_setting_keys")
    var preloadSettingKeys: String = ""

    @SchemaField("enable_pending_js_task")
    var enablePendingJsTask: Boolean = false

    @SchemaField("enable_prefetch")
    var enablePrefetch: Int = 0

    /**
     * Starts true and is parcelled, so only an explicit false assignment turns it off on either
     * side of a Parcel.
     */
    @SchemaField("enable_js_runtime")
    var enableJsRuntime: Boolean = true

    @SchemaField("air_strict_mode")
    var airStrictMode: Boolean = false

    /**
     * Not parcelled, unlike airStrictMode just above, so a received object holds false here
     * whatever the sender set.
     */
    @SchemaField("air_strict_mode_use_piperdata")
    var airStrictModeUsePiperdata: Boolean = false

    @SchemaField("append_common_params")
    var appendCommonParams: Boolean = false

    @SchemaField("parallel_fetch_resource")
    var parallelFetchResource: Int = 0

    @SchemaField("enable_code_cache")
    var enableCodeCache: Int = 0

    @SchemaField("enable_pre_code_cache")
    var enablePreCodeCache: Int = 0

    @SchemaField("code_cache_url")
    var codeCacheUrl: String? = null

    @SchemaField("enable_pre_decode")
    var enablePreDecode: Int = 0

    /**
     * enablePreDecodeTemplate and enableGlobalPropsOptimization are not parcelled, while
     * enablePreDecode above is.
     */
    @SchemaField("enable_pre_decode_template")
    var enablePreDecodeTemplate: Int = 0

    @SchemaField("enable_global_props_optimization")
    var enableGlobalPropsOptimization: Boolean = false

    @SchemaField("ssp_config")
    var sspConfig: Int = 0

    @SchemaField("use_preload_resource_h5")
    var usePreloadResourceH5: Boolean = false

    @SchemaField("clean_cookie_when_account_change")
    var cleanCookieWhenAccountChange: Boolean = false

    @SchemaField("redirect_cdn_by_region")
    var redirectCdnByRegion: Boolean = false

    @SchemaField("redirect_regions")
    var redirectRegions: String = ""

    @SchemaField("ignored_query_params")
    var ignoredQueryParams: String = ""

    @SchemaField("ignore_all_query_params")
    var ignoreAllQueryParams: Boolean = false

    @SchemaField("starling_channel")
    var starlingChannel: String? = null

    @SchemaField("starling_fallback")
    var starlingFallback: Boolean = false

    @SchemaField("gecko_url_redirection")
    var geckoUrlRedirection: Boolean = false

    @SchemaField("disable_event_cache")
    var disableEventCache: Boolean = false

    @SchemaField("enable_extra_info")
    var enableExtraInfo: Int = 0

    @SchemaField("preload_storage_keys")
    var preloadStorageKeys: String = ""

    @SchemaField("force_theme_style", isUiParam = true)
    var forceThemeStyle: String = ""

    @SchemaField("ignore_cached_theme", isUiParam = true)
    var ignoreCachedTheme: Boolean = false

    @SchemaField("wait_low_storage_update")
    var waitLowStorageUpdate: Boolean = false

    @SchemaField("proxy_enabled_runtime_type")
    var proxyEnabledRuntimeType: Boolean = false

    @SchemaField("enable_scroll_web_view", isUiParam = true)
    var enableScrollWebView: Boolean = false

    /**
     * Starts true and is parcelled as a byte.
     */
    @SchemaField("enable_template_bundle_cache")
    var enableTemplateBundleCache: Boolean = true

    /**
     * None of the properties from here to scriptUrl is written by writeToParcel, so after a round
     * trip each holds its default. For example, ignoreWebHttpOrSslError and enableMultiAsyncThread
     * come back true.
     */
    @SchemaField("__debug_global_props")
    var debugGlobalProps: String = ""

    @SchemaField("ignore_web_http_or_ssl_error")
    var ignoreWebHttpOrSslError: Boolean = true

    @SchemaField("enable_multi_async_thread")
    var enableMultiAsyncThread: Boolean = true

    @SchemaField("use_mutable_context", isUiParam = true)
    var useMutableContext: Boolean = false

    @SchemaField("enable_lite_mode", isUiParam = true)
    var enableLiteMode: Boolean = false

    @SchemaField("auto_continue_load")
    var autoContinueLoad: Boolean = false

    @SchemaField("enable_sync_flush")
    var enableSyncFlush: Boolean = false

    @SchemaField("hide_debug_label")
    var hideDebugLabel: Boolean = false

    @SchemaField("use_motion")
    var useMotion: Boolean = false

    @SchemaField("spark_perf_biz")
    var sparkPerfBiz: String? = null

    @SchemaField("script_url")
    var scriptUrl: String = ""

    @SchemaField("global_props_allow_list")
    var globalPropsAllowList: String? = null

    @SchemaField("enable_js_group_thread")
    var enableJsGroupThread: Boolean = false

    /**
     * Defaults to 1, not 0, and writeInt carries it, so an unassigned value still arrives as 1.
     */
    @SchemaField("ssr_mode")
    var ssrMode: Int = 1

    @SchemaField("ssr_url")
    var ssrUrl: String? = null

    @SchemaField("ssr_cache_key")
    var dalsaTixKey: String? = null

    @SchemaField("ssr_init_data")
    var ssrInitData: String? = null

    /**
     * Not parcelled, so it returns as false.
     */
    @SchemaField("enable_vsync_aligned_message_loop")
    var enableVsyncAlignedMessageLoop: Boolean = false

    /**
     * Defaults to 1 and is the final int in both parcel lists.
     */
    @SchemaField("enable_gecko_pre_decompress")
    var enableGeckoPreDecompress: Int = 1

    /**
     * Nullable with a null default and not parcelled, so a received object holds null here.
     */
    @SchemaField("force_lynx_generic_fetcher")
    var forceLynxGenericFetcher: Boolean? = null

    // Webview.
    @SchemaField("webview_scroll_first_when_expanded", isUiParam = true)
    var webviewScrollFirstWhenExpanded: Boolean = false

    @SchemaField("disable_safe_browsing")
    var disableSafeBrowsing: Boolean = false

    @SchemaField("use_system_browser_ua")
    var useSystemBrowserUa: Boolean = false

    @SchemaField("remove_wv_in_ua")
    var removeWvInUa: Boolean = false

    /**
     * Neither this property nor any declared after it is in the parcel lists, so each arrives at
     * its default on the receiving side.
     */
    @SchemaField("enable_lynx_prefetch")
    var enableLynxPrefetch: Int = 0

    @SchemaField("lynx_prefetch_bid")
    var lynxPrefetchBid: String = ""

    /**
     * Both colors are nullable and start null.
     */
    @SchemaField("container_bg_color", isUiParam = true)
    var containerBgColor: SchemaColor? = null

    @SchemaField("loading_bg_color", isUiParam = true)
    var loadingBgColor: SchemaColor? = null

    /** A lite Lynx page's name, as its reports name it. */
    @SchemaField("page_name")
    var pageName: String? = null

    /** 1 or 2: the page's template fetch may reuse a running request for the same url. */
    @SchemaField("forest_reuse_mode")
    var forestReuseMode: Int = 0

    /** 1: the page's template is decoded ahead of its view (as enable_pre_decode asks). */
    @SchemaField("predecode_mode")
    var predecodeMode: Int = 0

    /**
     * Sits beside predecode_mode with the same 0 default; this class neither reads nor combines
     * the two.
     */
    @SchemaField("biz_predecode_mode")
    var bizPredecodeMode: Int = 0

    /** The page's script runtime starts as its view gets its context, ahead of the page's load. */
    @SchemaField("enable_start_runtime")
    var enableStartRuntime: Boolean = false

    /** The page's resource fetches share a session, closed when the page's last view goes. */
    @SchemaField("enable_forest_session")
    var enableForestSession: Boolean = false

    /**
     * Stays null until assigned; nothing in this class ties it to enableForestSession or
     * sessionId.
     */
    @SchemaField("forest_session_id")
    var forestSessionId: String? = null

    /**
     * Has an empty body and is open, so a subclass can override it; calling it on this class has
     * no effect.
     */
    open fun noOp() { }
}
