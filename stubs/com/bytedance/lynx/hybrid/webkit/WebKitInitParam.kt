// Stand-in for the hybrid kit's web init params: what a web page's kit is built with (client, settings initializer, bridge method setups, debug tool, features); the kit applies them to the web view it creates.
package com.bytedance.lynx.hybrid.webkit

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.hybrid.kit.KitType
import app.hybrid.runtime.HybridParamsHost
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

class WebKitInitParam : HybridParamsHost {
    override var isLoaded: Boolean = false
    override var schemaParams: HybridSchemaParam? = null
    override val type: KitType get() = KitType.WEB
    override var uri: Uri? = null
    var globalProps: Map<String, *>? = null
        private set
    var webViewClient: WebViewClient? = null
        private set
    var settingsInitializer: m_2? = null
        private set
    var debugTool: Any? = null
        private set
    var featureConfig: WebFeatureConfig? = null
        private set

    /** The setup to run on each bridge method of a class when the page's bridge creates it. */
    val methodSetups = LinkedHashMap<Class<*>, (Any) -> Unit>()

    override fun setGlobalProps(_globalProps: Map<String, *>?) {
        globalProps = _globalProps
    }

    override fun updateParams(hybridSchemaParams: HybridSchemaParam?) {
        schemaParams = hybridSchemaParams
    }

    fun setWebViewClient(client: WebViewClient) {
        webViewClient = client
    }

    fun setSettingsInitializer(initializer: m_2) {
        settingsInitializer = initializer
    }

    fun configureMethod(methodClass: Class<*>, setup: (Any) -> Unit) {
        methodSetups[methodClass] = setup
    }

    fun setDebugTool(tool: Any) {
        debugTool = tool
    }

    fun setFeatureConfig(config: WebFeatureConfig) {
        featureConfig = config
    }

    /** Applies the settings initializer and the client to a web view the kit created. */
    fun applyTo(webView: WebView) {
        settingsInitializer?.a(webView.settings, webView)
        webViewClient?.let { webView.webViewClient = it }
    }
}
