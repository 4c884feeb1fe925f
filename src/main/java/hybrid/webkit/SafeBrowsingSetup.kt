package hybrid.webkit

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.hybrid.kit.KitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import service.KitViewLifecycleHandler

class SafeBrowsingSetup : KitViewLifecycleHandler {

    override fun onKitViewCreated(kitView: KitView, hybridContext: HybridContext) {
        val disableSafeBrowsing = hybridContext.hybridParams?.schemaParams?.disableSafeBrowsing
        // Safe browsing is only turned off when the schema asks for it and the WebView supports
        // the switch; it is never turned on here.
        if (disableSafeBrowsing == true && WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_ENABLE)) {
            // Non-web kit views are ignored.
            val webView = kitView as? WebKitView
            webView?.let {
                WebSettingsCompat.setSafeBrowsingEnabled(it.settings, false)
            }
        }
    }
}
