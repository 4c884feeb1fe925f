// Stand-in for the hybrid kit's web view client extension: a client that the kit's web views consult, higher priority first; what a subclass leaves alone goes on as the plain client does it.
package com.bytedance.lynx.hybrid.webkit

import android.webkit.WebViewClient

open class WebViewClientExtension(val priority: Int) : WebViewClient()
