package web.inject

import com.bytedance.lynx.hybrid.webkit.WebViewHook

/** The security layer's hook on the kit's web views. */
class LynxWebKitView : WebViewHook
