package app.hybrid.runtime

import app.hybrid.kit.KitView
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The kit views of the running pages, by container id; a released view goes with its page. */
object ContainerRegistry {
    val containers = ConcurrentHashMap<String, WeakReference<KitView>>()

    fun register(view: KitView) {
        containers[view.hybridContext.containerId] = WeakReference(view)
    }

    fun remove(containerId: String) {
        containers.remove(containerId)
    }
}
