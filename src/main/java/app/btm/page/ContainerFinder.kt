/*
 * Finds the page object that owns a view by walking up from the view through its View parents and
 * checking PageRecorder's registries at each level, so the nearest matching ancestor wins. If none
 * matches, it falls back to the root of the activity's page tree when that root is a container;
 * otherwise it reports error 1114 and returns null. isMatchedPage tests an object's class against
 * configured hybrid container classes.
 */
package app.btm.page

import android.view.View
import app.page.BtmConfigHolder
import logger.BtmLogger
import app.log2.PageErrorReporter
import app.btm.util.WeakKey

object ContainerFinder {
    private const val TAG = "HybridContainerFinder_find"

    private val finderKey = "finder"

    /**
     * Calls are serialized on the object's lock.
     */
    @Synchronized
    fun findOwner(view: View): Any? {
        val className = view.javaClass.name
        BtmLogger.warn(TAG) {
            className
        }

        var current: View? = view
        // At each level the checks run in this order: registered view, fragment, dialog fragment,
        // then dialog.
        while (current != null) {
            // 检查是否是注册的视图
            if (PageRecorder.getViewList().contains(WeakKey(current))) {
                return current
            }

            // 检查是否是 Fragment
            val fragment = PageRecorder.getFragmentByView(current)
            if (fragment != null) {
                return fragment
            }

            // 检查是否是 DialogFragment
            val dialogFragmentRef = PageRecorder.getDialogFragmentMap()[WeakKey(current)]
            val dialogFragment = dialogFragmentRef?.get()
            if (dialogFragment != null) {
                return dialogFragment
            }

            // 检查是否是 Dialog Owner
            val dialogRef = PageRecorder.getDialogMap()[WeakKey(current)]
            val dialog = dialogRef?.get()
            if (dialog != null) {
                return dialog
            }

            // 继续向上遍历父视图
            val parent = current.parent
            // The walk stops at the first parent that is not a View.
            current = if (parent is View) parent else null
        }

        val obj = ActivityTreeRegistry.getTreeByObject(view)?.let {
            it.rootNode
        }

        if ((obj?.isContainer() == true || (obj?.isContainerOwnerV2() == true))) {
            return obj.any
        }

        PageErrorReporter.report(1114, "find page error, view: $className", dataExt = {
            it.put(finderKey, "view:$className")
        })

        // 找不到就返回 null
        return null
    }

    fun isMatchedPage(page: Any?): Boolean {
        if (page == null) return false

        BtmConfigHolder.getHybridContainerClasses().forEach {
            // Matches on the exact class or its name, so subclasses do not match.
            if (it.clazz == page.javaClass || page.javaClass.name == it.clazzName) {
                return true
            }
        }

        return false
    }

}
