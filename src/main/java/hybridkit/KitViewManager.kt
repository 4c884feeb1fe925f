package hybridkit

import app.hybrid.kit.KitView
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The live Lynx kit views, by their page's container id, held weakly so a dropped view goes
 * (their pages' urls are told with a crash).
 */
object KitViewManager {
    private val kitViews = ConcurrentHashMap<String, WeakReference<KitView>>()

    fun addKitView(view: KitView) {
        kitViews[view.hybridContext.containerId] = WeakReference(view)
    }

    fun getKitViews(): Map<String, WeakReference<KitView>> {
        kitViews.entries.removeIf { it.value.get() == null }
        return LinkedHashMap(kitViews)
    }

    /** Forgets [view] under [containerId]; another view since put there stays. */
    fun removeKitView(containerId: String, view: KitView) {
        kitViews[containerId]?.let { ref -> if (ref.get() === view) kitViews.remove(containerId, ref) }
    }
}
