/*
 * Pre-creates web views through HybridKitManager and hands them out later. init must run first: it
 * stores the performance config and, when pre-creation is enabled, registers a factory and pool
 * under the biz key. createViewFactory returns a factory that reads that stored config on each
 * call and takes a view from the pool registered under the same key. Web views built for the pool
 * can be warmed up, get an extension attached, and are recycled when their render process dies.
 */
package hybrid.preload

import android.annotation.TargetApi
import android.content.Context
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import extension.ExtensionBuilder
import extension.ExtensionLoader
import kitconfig.KitViewFactory
import app.hybrid.kit.KitView
import app.hybrid.kit.KitType
import app.prerender.HybridKitManager
import app.prerender.PrerenderConfig
import app.prerender.PrerenderListener
import app.prerender.ViewFactory
import app.concurrent.EventReporter
import logging.Logger2
import webextension.WebExtension

object WebViewPreCreator {
    /**
     * This one key both registers the pool in init and takes views from it in createViewFactory,
     * so the two always refer to the same pool.
     */
    var biz: String = "pre_create_webview"
        private set

    /**
     * Callers get a view from the pool only while pre-creation is enabled; otherwise they get null
     * and must create their own view.
     */
    fun createViewFactory(): KitViewFactory {
        return object : KitViewFactory {
            override fun create(
                context: Context,
                hybridContext: HybridContext
            ): WebKitView? {
                // The config is read on each call, not captured, so before init this is null and
                // the factory returns null.
                val preCreateConfig = performanceConfig?.config
                if (preCreateConfig != null && preCreateConfig.enabled) {
                    // The as? cast turns a pooled view that is not a WebKitView into null instead
                    // of throwing.
                    return HybridKitManager.createView(context, biz) as? WebKitView
                }
                return null
            }
        }
    }

    var performanceConfig: PerformanceConfig? = null
        private set

    /**
     * Calling init again replaces the stored config and registers the factory again under the same
     * biz key.
     */
    fun init(context: Context, performanceConfig: PerformanceConfig) {
        this.performanceConfig = performanceConfig
        val preCreateConfig = performanceConfig.config
        if (preCreateConfig != null && preCreateConfig.enabled) {
            // The listener only logs each prerender result. The factory is registered with the
            // config's pool size and kit type, preload on, and reuse governed by jsBridgeEnabled.
            HybridKitManager.forContext(context)
                .setListener(object : PrerenderListener {
                    override fun onResult(
                        firstCreate: Boolean,
                        hasCache: Boolean,
                        duration: Long,
                        config: PrerenderConfig
                    ) {
                        Logger2.logI(
                            "precreate kitview firstCreate = $firstCreate, hasCache = $hasCache, duration = $duration"
                        )
                    }
                })
                .register(
                    biz,
                    PrerenderConfig.Builder()
                        .setFactory(object : ViewFactory {
                            override fun create(
                                context: Context,
                                options: KitType,
                                preload: Boolean
                            ): KitView? {
                                // Only the WEB kit type yields a view; for any other type the
                                // factory returns null and nothing is pooled.
                                var view = if (options == KitType.WEB) {
                                    WebKitView(context).apply {

                                        // When a view's render process dies, it is handed back to
                                        // HybridKitManager with the flag true. Returning true
                                        // marks the crash as handled, so the app process is not
                                        // killed.
                                        setWebViewClient(object : WebViewClient() {
                                            // onRenderProcessGone exists only from API 26, so
                                            // older devices never call it.
                                            @TargetApi(26)
                                            override fun onRenderProcessGone(
                                                view: WebView?,
                                                detail: RenderProcessGoneDetail?
                                            ): Boolean {
                                                view?.let {
                                                    (view as? WebKitView)?.let { webKitView ->
                                                        HybridKitManager.recycle(biz, webKitView, true)
                                                    }
                                                }
                                                return true
                                            }
                                        })

                                        // With warmUp set, P2 is called with the view's own hybrid
                                        // context before the view enters the pool.
                                        if (preCreateConfig.warmUp) {
                                            this.P2(context, this.hybridContext)
                                        }
                                        // The extension is attached only when extensionEnabled is
                                        // set, and the JS bridge is set up only when warmUp is
                                        // also set.
                                        if (preCreateConfig.extensionEnabled) {
                                            ExtensionLoader.load(
                                                "hybrid_web_extension_webkit",
                                                WebExtension::class.java
                                            ).attach(
                                                context,
                                                ExtensionBuilder.ExtensionConfigBuilder()
                                                    .setView(this)
                                                    .build()
                                            )
                                            if (preCreateConfig.warmUp) {
                                                setJsBridgeOnKitViewProvided(context)
                                            }
                                        }
                                    }
                                } else null
                                return view
                            }
                        })
                        .setPoolSize(preCreateConfig.poolSize)
                        .setPreload(true)
                        .setOptions(preCreateConfig.kitType)
                        .setReusable(preCreateConfig.jsBridgeEnabled)
                        .build()
                )
        }
        // Reported on every init call, whether or not pre-creation is enabled.
        EventReporter.reportEvent(
            eventName = "container_precreate",
            category = "config",
            containerType = "native"
        )
    }
}
