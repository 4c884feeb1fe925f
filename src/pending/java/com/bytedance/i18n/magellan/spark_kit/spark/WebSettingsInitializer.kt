package com.bytedance.i18n.magellan.spark_kit.spark

import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.lynx.hybrid.webkit.m_2
import java.util.concurrent.atomic.AtomicReference
import app.webview.compat.UserAgentCompat
import websetup.WebViewSetup

/**
 * Reads the user-agent string from the shared reference on every call, so a value set later
 * applies to WebViews configured after that point.
 */
class WebSettingsInitializer internal constructor(private val state: AtomicReference<String?>) : m_2 {
    override fun a(webSettings: WebSettings, webView: WebView) {
        WebViewSetup.from(webView.context).setEnabled(true).applyTo(webView)
        // Runs after the setup step so the user-agent is applied last on this WebView's settings.
        UserAgentCompat.applyUserAgent(webView.settings, state.get())
    }
}
