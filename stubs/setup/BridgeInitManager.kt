// Stand-in for the xbridge SDK's init manager: which bridge each attached view or Lynx container has, and the init listeners the host attached.
package setup

import android.view.View
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object BridgeInitManager {
    private val listeners = CopyOnWriteArrayList<InitListener>()
    private val views = WeakHashMap<View, BDXBridge>()
    private val containers = ConcurrentHashMap<String, BDXBridge>()

    fun addInitListener(listener: InitListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun bindView(view: View, bridge: BDXBridge) {
        views[view] = bridge
    }

    fun bindContainer(containerId: String, bridge: BDXBridge) {
        containers[containerId] = bridge
    }

    /** The bridge is released: its view and container are bound to it no more. */
    @Synchronized
    fun unbind(bridge: BDXBridge) {
        views.values.removeAll { it === bridge }
        containers.values.removeAll { it === bridge }
    }
}
