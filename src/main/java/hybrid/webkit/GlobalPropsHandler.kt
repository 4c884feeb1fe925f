package hybrid.webkit

import app.hybrid.kit.KitView
import com.bytedance.lynx.hybrid.webkit.GlobalPropsInjector
import com.bytedance.lynx.hybrid.webkit.WebKitView
import service.GlobalPropsService

open class GlobalPropsHandler : GlobalPropsService {
    /**
     * Non-web views are ignored. Props are injected, kept on the init params, then announced with
     * an event so the page can reread them.
     */
    override fun updateGlobalProps(kitView: KitView, globalProps: Map<String, Any>?) {
        val webKitView = kitView as? WebKitView
        webKitView?.let {
            GlobalPropsInjector.updateGlobalProps(it, globalProps)
            it.initParams?.setGlobalProps(globalProps)
            it.sendEvent("globalPropsUpdated", null)
        }
    }

    override fun initGlobalProps(kitView: KitView, globalProps: Map<String, Any>?) {
        val webKitView = kitView as? WebKitView
        webKitView?.let {
            // Initialization only injects; no event is sent and the init params are not updated.
            GlobalPropsInjector.initGlobalProps(it, globalProps)
        }

    }
}
