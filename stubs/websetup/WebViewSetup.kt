// Stand-in for the web view setup SDK: when enabled, turns on what the app's web pages need (JavaScript, DOM storage).
package websetup

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

class WebViewSetup private constructor() {
    private var enabled = false

    fun setEnabled(enabled: Boolean): WebViewSetup = apply { this.enabled = enabled }

    @SuppressLint("SetJavaScriptEnabled")
    fun applyTo(webView: WebView) {
        if (!enabled) return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }

    companion object {
        @JvmStatic
        fun from(context: Context): WebViewSetup = WebViewSetup()
    }
}
