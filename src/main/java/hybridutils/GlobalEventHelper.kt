package hybridutils

import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.tasm.LynxView
import java.util.concurrent.ConcurrentHashMap

/**
 * A Lynx page's visibility as global events (for pages whose events go out as global events): its
 * view's page is told viewAppeared as it shows and viewDisappeared as it hides, once per change.
 */
object GlobalEventHelper {
    private val shown = ConcurrentHashMap<String, Boolean>()

    fun onShow(hybridContext: HybridContext) = send(hybridContext, true)

    fun onHide(hybridContext: HybridContext) = send(hybridContext, false)

    /** The page's view is gone: its visibility is forgotten. */
    fun onDestroy(hybridContext: HybridContext) {
        shown.remove(hybridContext.containerId)
    }

    private fun send(hybridContext: HybridContext, visible: Boolean) {
        if (shown.put(hybridContext.containerId, visible) == visible) return
        val view = hybridContext.hybridContextProps.view as? LynxView ?: return
        view.sendGlobalEvent(if (visible) "viewAppeared" else "viewDisappeared", JavaOnlyArray())
    }
}
