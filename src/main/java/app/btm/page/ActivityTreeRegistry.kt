/*
 * Keeps one page tree per activity in a concurrent map keyed by a WeakKey of the activity.
 * register adds a tree under its root node's object and unregister removes it; lookups accept an
 * activity, any object ActivityResolver maps to one, or a tree id.
 */
package app.btm.page

import android.app.Activity
import com.bytedance.android.btm.impl.page.model.PageNode as PageRecord
import com.bytedance.android.btm.impl.page.model.PageTree
import logger.BtmLogger
import app.btm.util.ActivityResolver
import app.btm.util.WeakKey
import java.util.concurrent.ConcurrentHashMap

object ActivityTreeRegistry {
    private val treeMap = ConcurrentHashMap<WeakKey<Activity>, PageTree>()

    fun getPageInfo(obj: Any?): PageRecord? = getTreeByObject(obj)?.findNodeByValue(obj)

    /**
     * An unresolved non-null object is logged by class name before null is returned.
     */
    fun getTreeByObject(obj: Any?): PageTree? {
        if (obj is Activity) {
            return treeMap[WeakKey(obj)]
        }

        val activity = ActivityResolver.resolveActivity(obj)
        if (activity != null) {
            return treeMap[WeakKey(activity)]
        }

        if (obj != null) {
            BtmLogger.info("1108") {
                obj.javaClass.name
            }
        }
        return null
    }

    fun getTreeById(treeId: String?): PageTree? {
        if (treeId == null || treeId.isEmpty()) return null
        return treeMap.entries.firstOrNull { it.value.treeId == treeId }?.value
    }

    fun register(tree: PageTree) {
        val owner = tree.rootNode.any
        // A tree whose root object is not an Activity is not stored.
        if (owner is Activity) {
            treeMap[WeakKey(owner)] = tree
        }
    }

    fun unregister(activity: Activity) {
        treeMap.remove(WeakKey(activity))
    }

}
