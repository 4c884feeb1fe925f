// Stand-in for the hybrid monitor SDK's web view monitor: keeps the blank-screen detect configs and each web view's report context; no monitor server is reachable, so nothing is detected or sent.
package com.bytedance.android.monitorV2.webview

import android.webkit.WebView
import java.util.WeakHashMap
import monitorevent.JsbErrorEvent
import monitorevent.JsbInfoEvent
import monitorevent.MonitorEvent
import webmonitor.BlankDetectCallback

class WebViewMonitorHelper private constructor() {
    private val configs = mutableListOf<DetectConfig>()
    private val contexts = WeakHashMap<WebView, MutableMap<String, String>>()

    /** A blank-screen detect config, set through its obfuscated setters. */
    class DetectConfig {
        private var bid: String? = null
        private var callback: BlankDetectCallback? = null
        private var enabled = false
        private var settings: a_2? = null
        private var vaid: String? = null
        private var kitClassName: String? = null

        fun a(bid: String?) { this.bid = bid }
        fun b(callback: BlankDetectCallback) { this.callback = callback }
        fun c(enabled: Boolean) { this.enabled = enabled }
        fun d(settings: a_2) { this.settings = settings }
        fun f(vaid: String?) { this.vaid = vaid }
        fun g(kitClassName: String) { this.kitClassName = kitClassName }
    }

    fun buildConfig(): DetectConfig? = DetectConfig()

    @Synchronized
    fun addConfig(config: DetectConfig) {
        configs.add(config)
    }

    /** Adds [key] = [value] to the context that [view]'s reports carry. */
    @Synchronized
    fun addContext(view: WebView, key: String, value: String) {
        contexts.getOrPut(view) { mutableMapOf() }[key] = value
    }

    /** A custom event reported for [view]; no monitor server is reachable, so it is not sent. */
    fun customReport(view: WebView, event: MonitorEvent) {
    }

    /** A bridge call's error on [view]; no monitor server is reachable, so it is not sent. */
    fun handleJSBError(view: WebView, event: JsbErrorEvent) {
    }

    /** A bridge call's timing on [view]; no monitor server is reachable, so it is not sent. */
    fun handleJSBInfo(view: WebView, event: JsbInfoEvent) {
    }

    companion object {
        private val instance = WebViewMonitorHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
