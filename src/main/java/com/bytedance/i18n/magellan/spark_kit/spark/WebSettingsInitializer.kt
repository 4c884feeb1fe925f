package com.bytedance.i18n.magellan.spark_kit.spark

import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.lynx.hybrid.webkit.m_2
import java.util.concurrent.atomic.AtomicReference
import app.webview.compat.UserAgentCompat
import websetup.WebViewSetup

/**
 * Reads whether media playback needs a user gesture from the shared reference on every call, so a
 * value set later applies to WebViews configured after that point; null leaves the setting as is.
 */
class WebSettingsInitializer internal constructor(private val state: AtomicReference<Boolean?>) : m_2 {
    override fun a(webSettings: WebSettings, webView: WebView) {
        WebViewSetup.from(webView.context).setEnabled(true).applyTo(webView)
        // Runs after the setup step so this is applied last on this WebView's settings.
        state.get()?.let { UserAgentCompat.setMediaPlaybackGestureRequired(webView.settings, it) }
    }
}
