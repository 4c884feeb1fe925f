// Stand-in for the hybrid kit's kit-view lifecycle hook: told when a kit view is created.
package service

import app.hybrid.kit.KitView
import com.bytedance.lynx.hybrid.param.HybridContext

interface KitViewLifecycleHandler {
    fun onKitViewCreated(kitView: KitView, hybridContext: HybridContext)
}
