/*
 * Forwards Fragment lifecycle, result, bottom-sheet and input events to every registered
 * PopupLifecycle, but only when the Fragment is a SparkPopup. Callers register listeners with
 * addCallback and removeCallback, then call a dispatch method from the matching Fragment hook.
 * Each dispatch method goes through one of two private helpers: one notifies every callback, the
 * other stops at the first callback that returns true and reports whether any did. Listeners live
 * in a copy-on-write list, so each dispatch walks a snapshot even if the list changes while it
 * runs.
 */
package app.dispatch

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkPopup
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 处理 Spark 浮层生命周期回调的辅助对象。
 * 负责在 Fragment 侧判断目标 Fragment 是否是 Spark 浮层，并安全调用回调。
 */
class PopupLifecycleDispatcher {

    /**
     * Iteration walks a snapshot, so a callback may add or remove listeners during a dispatch
     * without a ConcurrentModificationException, and such changes apply from the next dispatch.
     * Duplicates are kept, and each entry is notified once per dispatch.
     */
    private val callbacks: CopyOnWriteArrayList<PopupLifecycle> = CopyOnWriteArrayList()

    /**
     * A Fragment that is not a SparkPopup is ignored and no callback runs. Callbacks run in
     * registration order on the calling thread. An exception from one propagates out of forEach
     * and skips the callbacks after it.
     */
    private fun dispatchToCallbacks(
        fragment: Fragment,
        action: (PopupLifecycle, SparkPopup) -> Unit
    ) {
        val popup = fragment as? SparkPopup ?: return
        callbacks.forEach { callback -> action(callback, popup) }
    }

    /**
     * Uses any, which stops at the first true. With three callbacks where the second returns true,
     * the third is never called and the result is true. Returns false for a non-SparkPopup
     * fragment or an empty list.
     */
    private fun dispatchUntilHandled(
        fragment: Fragment,
        action: (PopupLifecycle, SparkPopup) -> Boolean
    ): Boolean {
        val popup = fragment as? SparkPopup ?: return false
        return callbacks.any { callback -> action(callback, popup) }
    }

    fun addCallback(callback: PopupLifecycle) {
        callbacks.add(callback)
    }

    /**
     * Removes only the first equal entry, and removing a callback that is not registered does
     * nothing.
     */
    fun removeCallback(callback: PopupLifecycle) {
        callbacks.remove(callback)
    }

    fun dispatchPreCreate(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupAttach(f)
        }
    }

    fun dispatchCreateView(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // The invoker instance is passed as the action, so it must be a (PopupLifecycle,
        // SparkPopup) -> Unit. It captures the inflater, container and saved state once, and that
        // single instance is used for every callback.
        dispatchToCallbacks(fragment, InflaterBundleInvoker(inflater, container, savedInstanceState))
    }

    fun dispatchInflateView(
        fragment: Fragment,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        dispatchToCallbacks(fragment, InflaterGroupInvoker(inflater, container, savedInstanceState))
    }

    fun dispatchViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        dispatchToCallbacks(fragment, ViewBundleInvoker(view, savedInstanceState))
    }

    fun dispatchPreViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        dispatchToCallbacks(fragment, ViewBundleShowInvoker(view, savedInstanceState))
    }

    fun dispatchStart(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupVisibilityChanged(f)
        }
    }

    fun dispatchResume(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupResume(f)
        }
    }

    fun dispatchPostResume(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupDismiss(f)
        }
    }

    fun dispatchActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupResultReceived(f, requestCode, resultCode, data)
        }
    }

    fun dispatchRequestPermissionsResult(
        fragment: Fragment,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        dispatchToCallbacks(fragment, ArgsActionInvoker(requestCode, permissions, grantResults))
    }

    fun dispatchSaveInstanceState(fragment: Fragment, outState: Bundle) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupSaveInstanceState(f, outState)
        }
    }

    fun dispatchSaveState(fragment: Fragment, outState: Bundle) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupSaveState(f, outState)
        }
    }

    fun dispatchPause(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupStart(f)
        }
    }

    fun dispatchStop(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupStop(f)
        }
    }

    fun dispatchViewDestroyed(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupDrop(f)
        }
    }

    fun dispatchDestroyed(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupCancel(f)
        }
    }

    fun dispatchDetach(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupCancelable(f)
        }
    }

    fun dispatchDestroy(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupShown(f)
        }
    }

    fun dispatchAttach(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupShowing(f)
        }
    }

    fun dispatchActivityCreated(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupLifecycleSignal(f)
        }
    }

    fun dispatchResumed(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupLifecycle(f)
        }
    }

    fun dispatchHide(fragment: Fragment) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupHide(f)
        }
    }

    fun dispatchBottomSheetSlide(fragment: Fragment, bottomSheet: View, slideOffset: Float) {
        // The bottom sheet and slide offset are captured once in the invoker, and every callback
        // in this dispatch receives the same values.
        dispatchToCallbacks(fragment, ViewFloatInvoker(bottomSheet, slideOffset))
    }

    fun dispatchBottomSheetStateChanged(fragment: Fragment, bottomSheet: View, newState: Int) {
        dispatchToCallbacks(fragment, ViewIntInvoker(bottomSheet, newState))
    }

    /**
     * Returns true when some callback consumed the event. Returns false when the fragment is not a
     * SparkPopup or when no callback returned true.
     */
    fun dispatchBackPressed(fragment: Fragment): Boolean {
        return dispatchUntilHandled(fragment) { cb, f ->
            cb.onPopupTouchOutside(f)
        }
    }

    /**
     * The same short-circuit rule applies here: callbacks after the first one that returns true
     * are not consulted.
     */
    fun dispatchSparkKeyEvent(fragment: Fragment): Boolean {
        return dispatchUntilHandled(fragment) { cb, f ->
            cb.onPopupCloseRequested(f)
        }
    }

    fun dispatchFocusChanged(fragment: Fragment, hasFocus: Boolean) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupWindowFocusChanged(f, hasFocus)
        }
    }

    /**
     * The SparkContext is handed unchanged to each callback consulted. The first true result ends
     * the walk and is returned to the caller.
     */
    fun dispatchSparkWindowEvent(fragment: Fragment, sparkContext: SparkContext): Boolean {
        return dispatchUntilHandled(fragment) { cb, f ->
            cb.onPopupInterceptShow(f, sparkContext)
        }
    }

    /**
     * Unlike the Boolean dispatchers, every callback receives newConfig and no result is reported
     * back to the caller.
     */
    fun dispatchConfigurationChanged(fragment: Fragment, newConfig: Configuration) {
        dispatchToCallbacks(fragment) { cb, f ->
            cb.onPopupConfigurationChanged(f, newConfig)
        }
    }
}
