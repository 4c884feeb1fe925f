/*
 * Sets up the hybrid container stack: the object's init block configures HybridKit, installs a
 * SparkProvider and registers one activity lifecycle listener, and init() then wires event
 * forwarding, offline and monitoring config, optional WebView pre-creation, BTM and bridge
 * registration, and security registration. Because init() is a member of the object, calling it
 * first runs the init block, so HybridKit.initialize comes before every step of init(). Most
 * dependencies are fetched from ServiceRegistry by interface and path string at the moment they
 * are needed. The lifecycle listener tags crash reports with the current Spark page, pairs the
 * seller-assistant fragment callbacks with each SparkActivity and applies performance boosts
 * around it.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import analytics.events.EventBuilder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import startup.boost.BoostMask
import startup.boost.JatoBooster
import bridge.BridgeClassProvider
import app.page.HybridContainerClass
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.common.utility.Logger
import com.bytedance.crash.Npth
import com.bytedance.hybrid.spark.ProviderHolder
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkGlobals
import com.bytedance.hybrid.spark.SparkProvider
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.hybrid.spark.page.SparkPopup
import com.bytedance.i18n.magellan.infra.seller_assistant.SellerAssistantViewLifeCycleDelegate
import com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig
import com.bytedance.i18n.magellan.spark_kit.spark.config.applyConfig
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.lynx.service.LynxServiceInitializer
import com.zenlafen.tasm.behavior.shadow.text.e_2
import com.ss.android.common.applog.AppLogHelper
import executor.ExecutorDispatchers
import app.font.TikTokFontConfig as FontAliasConfig
import geckoservice.IRendaVexService
import app.hybrid.runtime.HybridConfig
import app.hybrid.runtime.HybridKit
import bridge3.BridgeRegistry
import app.hybrid.kit.KitSessionConfig
import app.hybrid.kit.LoggerHolder
import app.spark.init.buildKitConfig
import app.spark.init.createForestConfig
import app.spark.init.createKitFactory
import app.spark.init.createKitParams
import app.spark.init.createLynxConfig
import app.concurrent.EventReporter
import app.concurrent.KitLogger
import app.concurrent.LogLevel
import app.hybrid.kit.KitType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.ActivityLifecycleListener
import app.support.SupportConfig as ISparkLocalTestDepend
import app.registry.ServiceRegistry
import offline.OfflineConfig
import org.json.JSONObject
import app.outreach.PendingParamsCache
import app.rallavio.RallaVioInitializer
import hybrid.preload.PerformanceConfig
import hybrid.preload.PreCreateConfig
import hybrid.preload.WebViewPreCreator
import com.bytedance.i18n.magellan.spark_kit.web.IPreloadWebViewConfig
import app.user.IRegionService
import app.uri.RouteResolver
import spark.security.register.SecurityRegister
import com.bytedance.i18n.magellan.infra.event_sender.EventSender

/**
 * As a Kotlin object, its init block runs at most once, on first access.
 */
object SparkHolder {

    /**
     * Forwards each event from EventReporter to EventSender, with the map wrapped in a JSONObject,
     * and to an EventBuilder carrying the same entries. Both sends sit in one runCatching, so a
     * throw from the first skips the second and never propagates back to the reporter.
     */
    private fun registerEventListener(){
        EventReporter.addListener { eventName, map ->
            runCatching {
                EventSender.send(eventName, JSONObject(map))
                EventBuilder(eventName)
                    .put { putAll(map) }
                    .send()
            }
        }
    }

    /**
     * Registers SparkActivity and SparkPopup as hybrid containers with the BTM dependency,
     * registers every bridge class from BridgeClassProvider's default config, and sets EventLogger
     * as the global Spark event logger.
     */
    private fun initBtmDepend() {
        val sdk = BtmSDK.getDepend()
        sdk.register(HybridContainerClass(SparkActivity::class.java))
        sdk.register(HybridContainerClass(SparkPopup::class.java))

        val bridgeList = BridgeClassProvider.getDefaultConfig()
        bridgeList.forEach { BridgeRegistry.register(it) }

        SparkGlobals.setEventLogger(EventLogger)
    }

    /**
     * Builds one OfflineConfig from the app identity, server device id, channel, local-test flag,
     * current region code and the gecko host, access key and root directory, hands it to
     * LynxServiceInitializer, then calls HybridKit.releaseContext.
     */
    private fun initMonitor() {
        val appContextProvider = ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
        val context = appContextProvider.context
        val default = OfflineConfig.Builder(context);
        default.setAppId(appContextProvider.getAppId().toString())
        default.setAppVersion(appContextProvider.getVersionName())
        default.setDeviceId(AppLogHelper.getServerDeviceId())
        default.setUpdateVersionCode(appContextProvider.getUpdateVersionCode())
        default.setMonitorHost("https://telemetry.example")
        default.setChannel(appContextProvider.getChannel())
        default.setDebug(ServiceRegistry.first(ISparkLocalTestDepend::class.java, "com/bytedance/i18n/magellan/spark_kit/depend/ISparkLocalTestDepend").isEnabled)
        default.setRegion(ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion().code)
        // For gecko
        default.setHost(ServiceRegistry.first(IRendaVexService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").host)
        default.setAccessKey(ServiceRegistry.first(IRendaVexService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").accessKey)
        default.setDir(ServiceRegistry.first(IRendaVexService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").rootDirName)
        default.setDisableGeckoResourceCheck(true)
        default.setAdapterType(OfflineConfig.AdapterType.GLOBAL)
        LynxServiceInitializer.initialize(default.build())
        HybridKit.releaseContext()

        // Installs a font callback: each requested name is looked up in FontAliasConfig, and an
        // alias is passed with the app's AssetManager, the style and the "font/" prefix to e_2.h,
        // whose result is returned; with no alias the callback returns null. The name is unwrapped
        // with !!, so a null name throws inside the callback.
        e_2.a { name, fontStyle ->
            val fontAlias = FontAliasConfig.getFontAlias(name!!)
            if (fontAlias != null) {
                e_2.h(ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.getAssets(), fontAlias, fontStyle, "font/")
            } else {
                null
            }
        }
    }

    /**
     * Builds the HybridKit config from the app.spark.init factories, with monitoring enabled only
     * when the app context reports isDebug(). Kit logs are routed to Logger by level, and error()
     * passes on only the tag and message, not the Throwable.
     */
    init {
        HybridKit.initialize(HybridConfig.Builder(createKitParams()).apply {
            lynxConfig = createLynxConfig()
            webConfig = buildKitConfig()
            forestConfig = createForestConfig()
            bridgeConfig = createKitFactory()
            monitorConfig = KitSessionConfig("https://telemetry.example").also {
                it.isEnabled = ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebug()
            }
            logConfig = LoggerHolder(object : KitLogger{
                override fun error(e: Throwable, extraMsg: String, tag: String) {
                    Logger.e(tag, extraMsg)
                }

                override fun log(msg: String, logLevel: LogLevel, tag: String) {
                    when (logLevel){
                        LogLevel.D -> Logger.d(tag, msg)
                        LogLevel.I -> Logger.i(tag, msg)
                        LogLevel.E -> Logger.e(tag, msg)
                        LogLevel.W -> Logger.w(tag, msg)
                        LogLevel.V -> Logger.v(tag, msg)
                    }
                }
            })
        }.build(), ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)

        // The provider overrides nothing, so every member keeps the SparkProvider interface's
        // defaults.
        ProviderHolder.setProvider(object : SparkProvider {})

        val application = ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
        // One listener serves all activities in the application; for non-Spark activities it only
        // clears the crash tags on resume.
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleListener {

            // Shared by every SparkActivity: each create or post-start overwrites it, and
            // onActivityDestroyed checks whatever value was stored last.
            private var assistantPageId: String? = null

            // Reads the region's assistant page ids on every call, so registration and
            // unregistration each use the region current at that moment.
            private fun getAssistantPageIds(): List<String> {
                return SellerAssistantViewLifeCycleDelegate.loadPagesForRegion(
                    ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion().code
                )
            }

            // After start, copies assistant_page_id from the Spark override params into the first
            // fragment's arguments, creating a Bundle when there is none; a missing id is stored
            // as "". fragments[0] needs at least one attached fragment or it throws.
            override fun onActivityPostStarted(activity: Activity) {
                if (SellerAssistantABConfig.isEnabled() && activity is SparkActivity) {
                    val hybridFragment = activity.supportFragmentManager.fragments[0]
                    assistantPageId = activity.sparkContext()?.overrideParams?.get("assistant_page_id")?:""
                    val bundle = hybridFragment.arguments ?: Bundle()
                    bundle.putString("assistant_page_id", assistantPageId)
                    hybridFragment.arguments = bundle
                }
            }

            // Tags crash reports with the resolved route and the getSchemaHost value of the Spark
            // URL, and for a web kit view sends a "foreground" lifecycle event with the page URL.
            // Resuming any other activity removes both tags, so reports from it do not carry the
            // last Spark page.
            override fun onActivityResumed(activity: Activity) {
                if (activity is SparkActivity) {
                    val url = activity.sparkContext()?.url ?: ""
                    Npth.addTag("spark_url", RouteResolver.resolveRoute(url))
                    Npth.addTag("container_type", getSchemaHost(url))

                    val sparkFragment = activity.sparkFragment()
                    if (sparkFragment != null) {
                        val uri = sparkFragment.sparkView()
                        if (uri != null) {
                            val kitView = uri.kitView
                            if (kitView is WebKitView) {
                                var pageUrl = uri.getSparkContext()?.url ?: ""
                                uri.sendLifecycleEvent("foreground", kitView, pageUrl, null)
                            }
                        }
                    }
                } else {
                    Npth.removeTag("spark_url")
                    Npth.removeTag("container_type")
                }
            }

            // Registers the seller-assistant fragment callbacks only when the experiment is on and
            // the page id is in the region's list. The false argument limits them to this
            // manager's fragments, leaving child fragments out.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is SparkActivity) {
                    if (SellerAssistantABConfig.isEnabled()) {
                        assistantPageId = activity.sparkContext()?.overrideParams?.get("assistant_page_id")?:""
                        if (getAssistantPageIds().contains(assistantPageId)) {
                            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(SellerAssistantViewLifeCycleDelegate, false)
                        }
                    }
                    // Applies four boosts when the activity reaches ON_CREATE; on destroy only the
                    // render-thread priority and big-core binding are reset, and onResume and
                    // onPause do nothing.
                    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onCreate(owner: LifecycleOwner) {
                            JatoBooster.applyBoosts(arrayOf(
                                BoostMask.BLOCK_GC,
                                BoostMask.CPU_BOOST,
                                BoostMask.RAISE_RENDER_THREAD_PRIORITY,
                                BoostMask.MAIN_THREAD_BIND_BIG_CORE
                            ))
                        }

                        override fun onResume(owner: LifecycleOwner) {
                        }

                        override fun onPause(owner: LifecycleOwner) {
                        }

                        override fun onDestroy(owner: LifecycleOwner) {
                            JatoBooster.applyBoosts(arrayOf(
                                BoostMask.RESET_RAISE_RENDER_THREAD_PRIORITY,
                                BoostMask.RESET_MAIN_THREAD_BIND_BIG_CORE
                            ))
                        }

                    })
                    // Fall back to the spark context passed in the launching intent
                    val uri = activity.sparkContext()?.url ?: runCatching {
                        // runCatching turns any failure reading the parcelable extra into null,
                        // and with no URL from either source the tags are set from "".
                        activity.intent.getParcelableExtra<SparkContext>("sparkContext")?.url
                    }.getOrNull()
                    val urlString = uri ?: ""
                    Npth.addTag("spark_url", RouteResolver.resolveRoute(urlString))
                    Npth.addTag("container_type", getSchemaHost(urlString))
                }
            }

            // Drops pending params cached under this page's URL, or under "" when the context has
            // none. The callbacks are unregistered under the same check used at creation, so the
            // pair matches as long as the region list and stored id are unchanged.
            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                if (activity is SparkActivity) {
                    val schema = activity.sparkContext()?.url ?: ""
                    PendingParamsCache.removeBySchema(schema)

                    if (SellerAssistantABConfig.isEnabled()) {
                        if (getAssistantPageIds().contains(assistantPageId)) {
                            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(SellerAssistantViewLifeCycleDelegate)
                        }
                    }

                }
            }

        })
    }

    /**
     * preload WebView
     */
    private fun initWeb() {
        // Runs in init() right after initMonitor's releaseContext. When preloading is enabled, a
        // coroutine on the IO dispatcher waits only if isReady() is true, with the delay capped at
        // 100000 ms: a configured 250000 waits 100000, 3000 waits 3000. Creation then switches to
        // the main dispatcher.
        HybridKit.destroyContext()
        val preloadWebViewConfig = ServiceRegistry.first(IPreloadWebViewConfig::class.java, "com/bytedance/i18n/magellan/spark_kit/web/IPreloadWebViewConfig")
        if (preloadWebViewConfig.isEnabled) {
            CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
                if (preloadWebViewConfig.isReady()) {
                    val delayMillis = preloadWebViewConfig.getDelayMillis()
                    val coercedDelay = delayMillis.coerceAtMost(100000)
                    delay(coercedDelay)
                }
                withContext(ExecutorDispatchers.mainDispatcher) {
                    val context: Context = ServiceRegistry.first(
                        IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context
                    // Pre-creates a pool of one warmed-up web kit view, with extensions and the JS
                    // bridge enabled.
                    val performanceConfig = PerformanceConfig()
                    val preCreateConfig = PreCreateConfig()
                    preCreateConfig.poolSize = 1
                    preCreateConfig.enabled = true
                    preCreateConfig.warmUp = true
                    preCreateConfig.extensionEnabled = true
                    preCreateConfig.kitType = KitType.WEB
                    preCreateConfig.jsBridgeEnabled = true
                    performanceConfig.config = preCreateConfig
                    WebViewPreCreator.init(context, performanceConfig)
                }
            }
        }
    }

    /**
     * The event listener is registered first, so events reported during the later steps are
     * forwarded. initMonitor runs before initWeb, and applyConfig runs before the BTM and bridge
     * registration.
     */
    fun init() {
        registerEventListener()
        initMonitor()
        initWeb()
        RallaVioInitializer.register()
        applyConfig()

        initBtmDepend()
        initTracker()
    }

    /**
     * Public, so it can be called on its own; it only triggers SecurityRegister and is also the
     * last step of init().
     */
    fun initTracker() {
        SecurityRegister.register()
    }
}
