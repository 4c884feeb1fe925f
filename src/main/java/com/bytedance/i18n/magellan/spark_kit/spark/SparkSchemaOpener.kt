/*
 * Opens hybrid pages from a schema string and reports how their loads go. openSparkSchema reads
 * the schema's host and query parameters into a SparkContext, merges global props, and for lynx
 * hosts attaches a bridge. It then chains providers and callbacks onto the context for the error
 * and loading views, kit setup, animations, popups and load events, and finally launches it. The
 * callbacks capture locals set while the schema is parsed, such as closeOnFailure and the media
 * gesture flag, and read them later when the page loads or fails. The helpers decide per channel
 * whether builtin packages are skipped or resources locked, and send the load start and result
 * events.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.news.common.settings.SettingsManager
import bridge.BridgeApi
import lynxbridge.BridgeProvider
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkLauncher
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.hybrid.spark.page.SparkPopup
import com.bytedance.hybrid.spark.page.SparkViewInfo
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import app.shop.HybridHostProvider as IGeckoConfigDepend
import app.shop.LocalTestDepend as ILocalTestDepend
import geckoservice.IGeckoService as IGeckoManager
import com.bytedance.i18n.magellan.spark_kit.service.IGlobalPropsService
import com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoBuiltinSettingConfig
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import com.bytedance.lynx.hybrid.webkit.WebFeatureConfig
import com.bytedance.lynx.hybrid.webkit.WebKitInitParam
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParam
import com.google.gson.reflect.TypeToken
import dalnelio.media.ChooseMediaMethod
import geo.Region2
import dalnelio.media.UploadFileMethod as SparkUploadMethod
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.react.bridge.JavaOnlyMap
import devtool.WebDebugToolFactory
import json.GsonProvider
import json.fromJsonOrNull
import hybriddepend.HybridDepend
import hybridkit.HybridEnvironment
import app.hybrid.runtime.HybridParamsHost as KitInitParam
import app.hybrid.runtime.HybridParams as WelveFenInitParam
import app.hybrid.runtime.LynxModuleWrapper
import app.hybrid.runtime.WelveFenView
import app.hybrid.kit.KitView
import lynxbridge.LynxBridgeApi
import app.ui.item.ActionBuilder as NavActionBuilder
import pagename.PageNameParser
import sparkutils.PageTypeResolver
import popuptracking.PopupTracker
import schemaintercept.SchemaInterceptor
import schemaprocess.SchemaParamsProcessor
import app.registry.ServiceRegistry as ServiceManager
import app.dispatch.KitInitParamHandler
import sparkcallback.LoadCallback
import sparkcallback.MultiLoadCallback
import sparkcallback.PageAnimation
import app.dispatch.PageAnimationProvider
import sparkcallback.PageInfoProvider
import sparkcallback.SparkPopupCallback
import app.dispatch.Refreshable as StatusRefresher
import app.dispatch.PullRefreshHost as StatusViewProvider
import sparkimpl.HybridDependImpl
import sparkimpl.TitleBarProviderImpl
import sparkres.R
import sparkweb.PageInfoProviderImpl
import sparkweb.SparkWebViewClient
import analytics.events.PageEventTracker as EventTracker
import analytics.events.EventBuilder as TrackEvent
import webviewmanager.WebViewManager
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Maps a web page url to the gecko channel that may serve it from the builtin package.
 */
fun getBuiltinChannelForUrl(url: String?): String {
    // A null or empty url falls through to the empty string. The checks are substring matches in
    // this order, so a url containing both names maps to the onboard channel.
    if (!url.isNullOrEmpty()) {
        if (url.contains("fe_seller_onboard_h5")) {
            return "fe_seller_onboard_h5"
        }
        if (url.contains("fe_seller_h5_university")) {
            return "fe_seller_h5_university"
        }
    }
    // An empty result means no builtin channel, and shouldDisableBuiltin returns false for it.
    return ""
}

/**
 * Reports the end of a page load; [reason] is null when the load succeeded.
 */
fun reportLoadResult(url: String, reason: String?) {
    val pageName = PageNameParser.parse(url)
    // Success and failure share the spark_load_result event and differ only in error_reason, which
    // onLoadFinished passes as null.
    EventTracker().newEvent("spark_load_result").put { pageName(pageName); put("error_reason", reason) }.report()
}

/**
 * Called from onLoadStart each time a page opened by openSparkSchema starts loading; it pairs with
 * reportLoadResult, which marks the end of that load.
 */
fun reportLoadStart(url: String) {
    val pageName = PageNameParser.parse(url)
    TrackEvent("spark_load_start").put { pageName(pageName) }.report()
}

/**
 * Opens the given spark schema. Always returns true.
 */
fun openSparkSchema(
    context: Context,
    schema: String,
    extraJsonStringForH5: String?,
    extraSparkParams: Bundle?
): Boolean {
    // An intercepted schema counts as handled without building any context, which keeps the return
    // value true.
    if (SchemaInterceptor.intercept(schema)) {
        return true
    }
    // Set from the close_on_failure query parameter below and read later by onLoadFailed, which
    // captures this variable.
    var closeOnFailure = false
    // Shared with WebSettingsInitializer, which reads it when the web view is set up
    val mediaPlaybackRequiresUserGesture = AtomicReference<Boolean?>(true)
    val sparkContext = SparkContext().withUrl(schema)
    if (extraSparkParams != null) {
        // A missing assistant_page_id becomes an empty string rather than being left out.
        sparkContext.withParam("assistant_page_id", extraSparkParams.getString("assistant_page_id") ?: "")
    }
    // The service's props are the base map, and the JSON extras below overwrite any keys they
    // share.
    val globalProps = ServiceManager.get(
        IGlobalPropsService::class.java,
        "com/bytedance/i18n/magellan/spark_kit/service/IGlobalPropsService"
    ).createGlobalProps()
    if (extraJsonStringForH5 != null) {
        val gson = GsonProvider.getDefaultGson()
        val extraProps: Map<String, Any>? =
            gson.fromJsonOrNull(extraJsonStringForH5, object : TypeToken<Map<String, Any>>() {}.type)
        if (extraProps != null) {
            globalProps.putAll(extraProps)
        }
    }
    // The same merged map is also captured by the bridge props provider further down.
    sparkContext.withRuntimeInfo(globalProps)
    val uri = Uri.parse(schema)
    val host = uri.host
    // Both host checks are substring tests, so a host containing both "webview" and "lynxview"
    // runs both blocks.
    if (host != null) {
        if (host.contains("webview")) {
            WebViewManager.getConfigurator()?.setSettingsFactory(WebViewSettingsFactory.create())
            // For web pages the channel comes from the inner url parameter through
            // getBuiltinChannelForUrl, while lynx pages use their channel parameter directly.
            if (shouldDisableBuiltin(getBuiltinChannelForUrl(uri.getQueryParameter("url")))) {
                sparkContext.withParam("disable_builtin", "1")
            }
        }
        if (host.contains("lynxview")) {
            // The group is the current time in milliseconds as text, so two opens in different
            // milliseconds get different groups, for example "12345" and "12346".
            val group = System.currentTimeMillis().toString()
            sparkContext.withParam("group", group)
            if (shouldLockResource(uri.getQueryParameter("channel"))) {
                sparkContext.withParam("lock_resource", true)
            }
            if (shouldDisableBuiltin(uri.getQueryParameter("channel"))) {
                sparkContext.withParam("disable_builtin", "1")
            }
            // The session id prefers the schema's own group parameter and falls back to the
            // generated group, so the two match when none is given.
            sparkContext.withParam("session_id", uri.getQueryParameter("group") ?: group)
            // Any exception while creating the bridge is swallowed, leaving no bridge dependency;
            // the later getDependency callers all handle null.
            runCatching {
                sparkContext.putDependency(
                    LynxBridgeApi.Instance::class.java,
                    BridgeProvider(sparkContext.containerId).createFactory().create(context, schema, object : BridgeApi.PropsProvider {
                        override fun getValue(key: String): Any? {
                            return null
                        }

                        override fun getGlobalProps(): Map<String, Any?> {
                            // The props are assembled in order: queryItems first, then environment
                            // props, then globalProps, so a key in globalProps replaces the
                            // environment's value. Any exception yields an empty map.
                            return runCatching {
                                val props = LinkedHashMap<String, Any?>()
                                val queryItems = LinkedHashMap<String, String?>()
                                for (name in uri.queryParameterNames) {
                                    // Each query name maps to its first decoded value.
                                    queryItems[name] = uri.getQueryParameter(name)
                                }
                                props["queryItems"] = queryItems
                                props.putAll(HybridEnvironment.getInstance().getGlobalProps() ?: emptyMap())
                                props.putAll(globalProps)
                                props
                            }.getOrDefault(emptyMap())
                        }
                    })
                )
            }
        }
    }
    if (!uri.getQueryParameter("sec_link_scene").isNullOrEmpty()) {
        sparkContext.withParam("need_sec_link", 1)
    }
    if (uri.getQueryParameter("close_on_failure") == "1") {
        closeOnFailure = true
    }
    // Only the exact value "0" turns the gesture requirement off; a missing or other value keeps
    // it true.
    if (uri.getQueryParameter("media_playback_requires_user_gesture") == "0") {
        mediaPlaybackRequiresUserGesture.set(false)
    }
    // Runs after the built-in params above are set and before any callbacks are attached.
    SchemaParamsProcessor.process(uri, sparkContext)
    // The returned context is captured by every callback below, so they read the params set on it.
    val configuredContext = sparkContext.withSparkPopupCallback(object : SparkPopupCallback {
        override fun onPopupShow(popup: SparkPopup) {
            super.onPopupShow(popup)
            // Popup tracking is keyed by the raw schema string.
            PopupTracker.onShow(schema, popup)
        }

        override fun onPopupDismiss(popup: SparkPopup) {
            super.onPopupDismiss(popup)
            PopupTracker.onDismiss(schema)
        }
    })
    configuredContext.putDependency(HybridDepend::class.java, HybridDependImpl())
    SparkLauncher.create(context, configuredContext.withStatusViewProvider(object : StatusViewProvider {
        // The context arrives only through onAttachContext. Until then, or after it is released,
        // both view factories return null.
        private var contextRef = WeakReference<Context>(null)

        override fun attachRefresher(refresher: StatusRefresher): View? {
            val viewContext = contextRef.get() ?: return null
            // The error layout is inflated with no parent, so it carries no container layout
            // params.
            val view = LayoutInflater.from(viewContext).inflate(R.layout.spark_error_layout, null)
            if (view is ViewGroup) {
                val navBar: MuxNavBar? = view.findViewById(R.id.spark_nav_bar)
                if (navBar != null) {
                    // The status bar height is looked up by resource name. When the identifier is
                    // 0 the top margin is 0.
                    val identifier = viewContext.resources.getIdentifier("status_bar_height", "dimen", "android")
                    navBar.applyMargins(
                        top = if (identifier > 0) viewContext.resources.getDimensionPixelSize(identifier) else 0
                    )
                }
                navBar?.setNavActions(
                    MuxNavBar.NavActions().addStartActions(
                        NavActionBuilder().setIconRes(R.drawable.spark_ic_back).setEnabled(true).setOnClickListener {
                            if (viewContext is Activity) {
                                viewContext.finish()
                            }
                        }
                    )
                )
                val param = configuredContext.getSchemaParams()
                // Visibility is set only for page schema params; for any other kind, the nav bar
                // keeps the layout's default.
                if (param is SparkPageSchemaParam) {
                    if (!param.hideNavBar) {
                        navBar?.visibility = View.VISIBLE
                    } else {
                        navBar?.visibility = View.GONE
                    }
                }
                val retryButton: MuxButton? = view.findViewById(R.id.spark_retry_button)
                retryButton?.visibility = View.VISIBLE
                // Clicks within 300 ms are collapsed, and refresh runs only when the view passed
                // in is non-null.
                retryButton?.setOnClickListener(object : DebounceClickListener(300L) {
                    override fun onDebouncedClick(v: View?) {
                        if (v != null) {
                            refresher.refresh()
                        }
                    }
                })
            }
            // A root that is not a ViewGroup is returned as is, without a nav bar or retry wiring.
            return view
        }

        override fun createHeaderView(): View? {
            val viewContext = contextRef.get()
            return if (viewContext != null) {
                // The loading view fills its parent in both directions.
                LoadingFrameLayout(viewContext).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
            } else {
                null
            }
        }

        override fun onAttachContext(context: Context) {
            contextRef = WeakReference(context)
        }
    }).withTitleBarProvider(TitleBarProviderImpl()).withKitInitParamHandler(object : KitInitParamHandler {
        // Each cast applies only its own block, so other kinds of kit params are left untouched.
        override fun handleKitInitParam(kitInitParam: KitInitParam) {
            val webKitInitParam = kitInitParam as? WebKitInitParam
            if (webKitInitParam != null) {
                webKitInitParam.setWebViewClient(SparkWebViewClient())
                // Receives the same AtomicReference that the schema parsing may have set to false.
                webKitInitParam.setSettingsInitializer(WebSettingsInitializer(mediaPlaybackRequiresUserGesture))
                webKitInitParam.configureMethod(SparkUploadMethod::class.java) { }
                // When album checking is on, the album is disabled for urls containing
                // not_open_album=1. The test is a substring match, so "not_open_album=10" disables
                // it too.
                if (SettingsManager.get(HybridSettingConfig::class.java).getHybridConfig().albumCheckEnabled) {
                    webKitInitParam.configureMethod(ChooseMediaMethod::class.java) { method ->
                        (method as? ChooseMediaMethod)?.setAlbumDisabled(
                            configuredContext.url.contains("not_open_album=1")
                        )
                    }
                }
                val localTestState = ServiceManager.get(
                    ILocalTestDepend::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
                ).getSettings()
                // The web debug tool is installed only while local test settings are enabled.
                if (localTestState.isEnabled) {
                    webKitInitParam.setDebugTool(WebDebugToolFactory.create())
                }
                val featureConfig = WebFeatureConfig()
                featureConfig.setEnabled(false)
                webKitInitParam.setFeatureConfig(featureConfig)
            }
            val welveFenInitParam = kitInitParam as? WelveFenInitParam
            if (welveFenInitParam != null) {
                val bridge = configuredContext.getDependency(LynxBridgeApi.Instance::class.java)
                if (bridge != null) {
                    val moduleEntry = bridge.getModuleEntry()
                    // Existing modules are kept; only a null map is filled, with a single entry
                    // from the bridge's module.
                    if (welveFenInitParam.modules == null) {
                        val name = moduleEntry.name
                        val moduleConfig = LynxModuleWrapper(moduleEntry.getModule(), moduleEntry.params)
                        welveFenInitParam.modules = mapOf(name to moduleConfig)
                    }
                }
            }
        }
    }).withPageAnimationProvider(object : PageAnimationProvider {
        override fun getOpenAnimation(): PageAnimation {
            return PageAnimation(R.anim.spark_open_enter, R.anim.spark_open_exit)
        }

        override fun getCloseAnimation(): PageAnimation {
            return PageAnimation(R.anim.spark_close_enter, R.anim.spark_close_exit)
        }
    }).withMultiLoadCallback(object : MultiLoadCallback() {
        override fun onContextRelease(sparkContext: SparkContext?) {
            // The bridge is disposed before the base release runs.
            val bridge = sparkContext?.getDependency(LynxBridgeApi.Instance::class.java)
            bridge?.dispose()
            super.onContextRelease(sparkContext)
        }

        override fun onSparkViewCreated(sparkContext: SparkContext?, sparkViewInfo: SparkViewInfo) {
            super.onSparkViewCreated(sparkContext, sparkViewInfo)
            // The page info provider is registered only for a non-null context.
            if (sparkContext != null) {
                // Page type 2 is passed on to the page info as a flag
                val isTargetPageType = PageTypeResolver.resolve(sparkContext.url ?: "") == PageTypeResolver.POPUP
                sparkContext.putDependency(
                    PageInfoProvider::class.java,
                    PageInfoProviderImpl(sparkViewInfo, isTargetPageType)
                )
            }
            val sparkView = sparkViewInfo.getSparkView()
            if (sparkView != null) {
                val kitView = sparkView.kitView
                // The "created" lifecycle event is sent only for web kit views, with an empty url
                // when none is known.
                if (kitView is WebKitView) {
                    sparkView.sendLifecycleEvent("created", kitView, sparkContext?.url ?: "", null)
                }
            }
        }
    }).withLoadCallback(object : LoadCallback() {
        override fun onLoadFailed(view: KitView, url: String, reason: String?) {
            reportLoadResult(url, reason)
            // Read at failure time, so the value set from the schema applies; the failure is
            // reported first in either case.
            if (closeOnFailure) {
                configuredContext.getContainer()?.close()
            }
        }

        override fun onLoadStart(view: KitView, url: String) {
            reportLoadStart(url)
            if (view is WelveFenView) {
                // A weak reference lets the event sender drop events once the view is gone rather
                // than keeping it alive.
                val reference = WeakReference(view)
                // With overdraw optimisation, the view's background moves to the window decor, but
                // only when the view sits in a SparkActivity.
                if (OverdrawOptimized.isOverdrawOptimized) {
                    if (view.context is SparkActivity) {
                        val activity = view.context as SparkActivity
                        activity.window.decorView.background = view.background
                        view.background = null
                    }
                }
                val bridge = configuredContext.getDependency(LynxBridgeApi.Instance::class.java)
                // Forwards bridge events to the lynx view as global events
                bridge?.setEventSender { event ->
                    val eventId = event.remove("__event_id")?.toString() ?: "unknown"
                    val rawParams = event.remove("__params")
                    val params = if (rawParams != null) {
                        val wrapped = LinkedHashMap<String, Any>()
                        wrapped["code"] = 1
                        wrapped["data"] = rawParams
                        JavaOnlyMap.from(wrapped)
                    } else {
                        null
                    }
                    reference.get()?.sendGlobalEvent(eventId, JavaOnlyArray.from(listOf(params)))
                }
            }
        }

        override fun onLoadFinished(view: KitView, url: String) {
            // A finished load is reported as success, with a null reason.
            reportLoadResult(url, null)
        }
    })).open()
    // Returned whether or not the launch succeeds.
    return true
}

/**
 * Whether the builtin package of [channel] must not be used.
 */
fun shouldDisableBuiltin(channel: String?): Boolean {
    // A null or empty channel never disables builtin.
    if (channel.isNullOrEmpty()) {
        return false
    }
    val builtinConfig = SettingsManager.get(GeckoBuiltinSettingConfig::class.java).getBuiltinConfig()
    // The channel match ignores case and takes the first entry. An unlisted channel returns false
    // even when builtin is switched off globally.
    val channelConfig = builtinConfig.configItems.firstOrNull { it.channel.equals(channel, ignoreCase = true) }
        ?: return false
    // Builtin being switched off globally disables it for any listed channel.
    if (!builtinConfig.builtinEnable) {
        return true
    }
    if (!channelConfig.enable) {
        return true
    }
    // Looks up the version with the config's own spelling of the channel, not the argument.
    val localVersion = ServiceManager.get(
        IGeckoManager::class.java,
        "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
    ).getOfflineVersion(channelConfig.channel)
    // With no downloaded package (version 0 or below), the builtin package stays in use.
    if (localVersion <= 0L) {
        return false
    }
    // In local test mode, a non-global package outside the ROW region keeps builtin, whatever its
    // version.
    if (ServiceManager.get(
            ILocalTestDepend::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
        ).getSettings().isEnabled && !channelConfig.isGlobalPackage &&
        ServiceManager.get(
            IGeckoConfigDepend::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IGeckoConfigDepend"
        ).region.region != Region2.ROW
    ) {
        return false
    }
    // Builtin is disabled once the downloaded package reaches the required minimum, e.g.
    // local 3 with minVersion 5 gives false, local 5 gives true.
    return localVersion >= channelConfig.minAvailableVersion
}

/**
 * Resources are locked for every channel that is not listed as unlocked.
 */
fun shouldLockResource(channel: String?): Boolean {
    // A missing channel is checked as null, so it is locked unless the unlocked list contains
    // null.
    return !SettingsManager.get(HybridSettingConfig::class.java).getHybridConfig().unlockedChannels.contains(channel)
}
