/*
 * Prepares each SparkContext before the base handler runs: it rewrites the URL through
 * ISparkSurlRewriteService and attaches two load callbacks, the second being
 * SparkMonitorCallbacks. When a kit starts loading, that callback sets up blank-screen detection
 * for WebView and WelveFenView kits. When the view is ready, it copies the IHybridMonitorContext
 * key/value pairs into the matching monitor. Detection results flow from the two nested callbacks
 * through dispatchDetectResult to reportEvent, which sends them as a performance event. Kits are
 * held only weakly, so a result that arrives after the kit is collected is dropped.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import android.view.View
import android.webkit.WebView
import blankdetect.LynxBlankDetector
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.android.monitorV2.webview.a_2
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.zenlafen.tasm.LynxView
import app.dispatch.ListNode
import dispatch.SparkContextHandler
import java.lang.ref.WeakReference
import app.hybrid.kit.KitView
import loadcallback.DefaultLoadCallback
import app.registry.ServiceRegistry
import app.compat.CompatHelper
import lynxdetect.LynxBlankDetectConfig
import app.hybrid.runtime.WelveFenView
import lynxmonitor.LynxBlankDetectCallback
import com.bytedance.i18n.magellan.spark_kit.service.IHybridMonitorContext
import com.bytedance.i18n.magellan.spark_kit.service.ISparkSurlRewriteService
import webmonitor.BlankDetectCallback

object EventLogger : SparkContextHandler() {

    override fun handle(sparkContext: SparkContext, businessFrom: String?) {
        val rawUrl = sparkContext.url

        // 1.处理 surl 重写
        val surlRewriteService = ServiceRegistry.first(
            ISparkSurlRewriteService::class.java,
            "com/bytedance/i18n/magellan/spark_kit/service/ISparkSurlRewriteService"
        )
        val newUrl = surlRewriteService.rewriteSurl(rawUrl)
        // The context URL is reassigned only when the rewrite service returns a different string;
        // an unchanged URL leaves the context untouched.
        if (newUrl != rawUrl) {
            sparkContext.url = newUrl
        }

        // The default callback is attached before the monitoring one, so both are registered on
        // the same context before the base handler sees it.
        sparkContext.withMultiLoadCallback(DefaultLoadCallback())

        // 2.Kit 监控
        sparkContext.withMultiLoadCallback(SparkMonitorCallbacks(sparkContext))

        // Runs last, so the base handling sees the rewritten URL and both callbacks already in
        // place.
        super.handle(sparkContext, businessFrom)
    }

    /**
     * Builds the event from the context: the URL goes in as pid, the bid as bid, and the percent
     * as metrics. For example, a 85 percent result on a WebView sends event_name
     * "webview_whitescreen" with metrics 85.0.
     */
    fun reportEvent(hybridContext: HybridContext, eventName: String, percent: Float) {
        analytics.events.PageEventTracker().reportPerformanceExtra(
            hashMapOf(
                "event_name" to eventName,
                "pid" to hybridContext.url,
                "bid" to hybridContext.bid,
                "metrics" to percent,
                "platform" to 0
            )
        ).send()
    }

    class SparkMonitorCallbacks(
        private val sparkContext: SparkContext
    ) : ListNode() {

        override fun onLoadStart(kit: KitView, source: String) {
            super.onLoadStart(kit, source)
            // 白屏检测
            val kitWeakReference = WeakReference(kit)
            // Kits that are neither WebView nor WelveFenView get no blank detection.
            when (kit) {
                is WebView -> {
                    // buildConfig may return null; in that case nothing is registered and this
                    // WebView gets no blank detection.
                    val config = WebViewMonitorHelper.getInstance().buildConfig()
                    config?.apply {
                        b(WhiteScreenDetectCallback(kitWeakReference))
                        val context = sparkContext
                        f(context.vaid)
                        a(context.bid)
                        d(a_2())
                        c(true)
                        g(WebKitView::class.java.name)
                        // Registration happens inside apply, after every field has been set, so
                        // the helper receives a fully filled config.
                        WebViewMonitorHelper.getInstance().addConfig(this)
                    }
                }
                is WelveFenView -> {
                    val context = sparkContext
                    val config = LynxBlankDetectConfig(context.bid, a_2())
                    config.apply {
                        setEnabled(true)
                        setVaid(context.vaid)
                        setDetectType("detect_when_load_success")
                        setCallback(LynxWhiteScreenCallback(kitWeakReference))
                        // The cast assumes every WelveFenView here is also a LynxView; any other
                        // WelveFenView would throw ClassCastException.
                        LynxBlankDetector.detect(kit as LynxView, this)
                    }
                }
            }
        }

        /**
         * Fetches the shared monitor context map on each call and adds every pair to the WebView
         * or Lynx monitor; an empty map adds nothing, and other kit types are skipped.
         */
        override fun onViewReady(kit: KitView) {
            super.onViewReady(kit)
            when (kit) {
                is WebView -> {
                    val hybridContext = ServiceRegistry.first(
                        IHybridMonitorContext::class.java,
                        "com/bytedance/i18n/magellan/spark_kit/service/IHybridMonitorContext"
                    ).context
                    for ((key, value) in hybridContext) {
                        val monitor = WebViewMonitorHelper.getInstance()
                        // Null values are stored as empty strings, so every key in the map is
                        // still added.
                        monitor.addContext(kit, key, value ?: "")
                    }
                }
                is WelveFenView -> {
                    val hybridContext = ServiceRegistry.first(
                        IHybridMonitorContext::class.java,
                        "com/bytedance/i18n/magellan/spark_kit/service/IHybridMonitorContext"
                    ).context
                    for ((key, value) in hybridContext) {
                        val monitor = LynxViewMonitor.b()
                        monitor.addContext(kit as LynxView, key, value ?: "")
                    }
                }
            }

        }

        class WhiteScreenDetectCallback(
            private val webViewWeakReference: WeakReference<KitView>
        ) : BlankDetectCallback {

            override fun onDetectCost(v: View?, costTime: Long) {
                CompatHelper.logInfo("janedoe_white_check", "onDetectCost $costTime")
            }

            override fun onDetectResult(v: View?, percent: Int) {
                CompatHelper.logInfo("janedoe_white_check", "onDetectResult $percent")
                // The integer percent is widened to Float so WebView and Lynx results share one
                // reporting path.
                dispatchDetectResult(webViewWeakReference, "webview_whitescreen", percent.toFloat())
            }
        }

        class LynxWhiteScreenCallback(
            private val lynxWeakReference: WeakReference<KitView>
        ) : LynxBlankDetectCallback {
            override fun onDetectResult(v: View, type: String, percent: Float) {
                CompatHelper.logInfo("janedoe_white_check", "Lynx onDetectResult $percent")
                // The detection type argument is ignored; only the percent and a fixed event name
                // are forwarded.
                dispatchDetectResult(lynxWeakReference, "lynx_whitescreen", percent)
            }

            override fun onDetectCost(v: View, type: String, duration: Long, duration2: Long) {
                // Only the first duration is logged; the cost callback reports nothing as an
                // event.
                CompatHelper.logInfo("janedoe_white_check", "Lynx onDetectCost $duration")
            }
        }

        companion object {
            internal fun dispatchDetectResult(
                weakReference: WeakReference<KitView>,
                eventName: String,
                percent: Float
            ) {
                // Nothing is reported if the kit has been garbage collected or has no
                // hybridContext.
                weakReference.get()?.hybridContext?.let {
                    EventLogger.reportEvent(it, eventName, percent)
                }
            }
        }
    }
}
