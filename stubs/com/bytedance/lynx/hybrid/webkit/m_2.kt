// Stand-in for the hybrid kit's web settings initializer: sets up a web view's settings when the kit creates it.
package com.bytedance.lynx.hybrid.webkit

import android.webkit.WebSettings
import android.webkit.WebView

interface m_2 {
    fun a(webSettings: WebSettings, webView: WebView)
}
