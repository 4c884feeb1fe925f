/*
 * A Fragment base that forwards its lifecycle steps to a set of registered SafFragmentCallbacks,
 * and while PreloadManager reports preloading it queues those forwards and replays them later.
 * Each lifecycle override wraps its super call with callback lambdas placed before or after it,
 * all routed through tryExecuteCallback. When no preload is running, queued actions are flushed
 * before the new one runs, so callbacks see events in the order they were raised.
 * tryExecuteDispatcher sends events to the host scene's FragmentManager dispatcher through the
 * same queue, but only when isSceneDebug is set.
 */
package androidx.fragment.app

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.annotation.CallSuper
import app.navigation.animation.DefaultTransitionHelper
import app.navigation.animation.DelegatingAnimationExecutor
import app.popup.SafPopupWindow
import com.ss.android.ugc.aweme.SAFFragmentHost
import com.ss.android.ugc.aweme.SAFFragmentRootScene
import com.ss.android.ugc.aweme.SafFragmentCallbacks
import com.ss.android.ugc.aweme.SafMarker
import com.ss.android.ugc.aweme.getSceneState
import com.ss.android.ugc.aweme.isSceneDebug
import preload.PreloadManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

open class SAFBaseFragment : Fragment(), SAFFragmentHost {
    /**
     * When null, dispatcher events are dropped and isReusable returns false.
     */
    override var hostScene: SAFFragmentRootScene? = null
    /**
     * Re-adding a callback has no effect, and iteration walks a snapshot, so a callback may
     * register or unregister others during dispatch without a ConcurrentModificationException.
     */
    private val callbacks = CopyOnWriteArraySet<SafFragmentCallbacks>()

    override fun applyImmersiveAndDarkModeConfig() = super.applyImmersiveAndDarkModeConfig()

    /**
     * Final, so subclasses cannot swap the executor built from DefaultTransitionHelper.
     */
    final override fun getTransitionDelegate(): DelegatingAnimationExecutor = transitionDelegate

    override fun registerSAFFragmentLifecycleCallbacks(cb: SafFragmentCallbacks) {
        callbacks.add(cb)
    }

    open fun unRegisterSAFFragmentLifecycleCallbacks(cb: SafFragmentCallbacks) {
        callbacks.remove(cb)
    }

    /**
     * Each entry is a receiver lambda that is applied to every registered callback at replay time,
     * so callbacks registered after queueing still receive it.
     */
    private val pendingLifecycleActionsFromPreload: MutableList<SafFragmentCallbacks.() -> Unit> =
        CopyOnWriteArrayList()

    /**
     * Replays action by action: with actions A and B and callbacks X and Y, the order is A(X),
     * A(Y), B(X), B(Y).
     */
    private fun executePendingLifecycleActions() {
        pendingLifecycleActionsFromPreload.forEach { envelope ->
            callbacks.forEach {
                envelope.invoke(it)
            }
        }
        // Emptying the queue keeps a later flush from replaying the same actions.
        pendingLifecycleActionsFromPreload.clear()
    }

    /**
     * Returns null when there is no host scene or it has no fragment manager, and the ?. calls
     * then do nothing.
     */
    private fun getLifecycleCallbacksDispatcher(): FragmentLifecycleCallbacksDispatcher? =
        hostScene?.getFragmentManager()?.lifecycleCallbacksDispatcher

    // While preloading, actions are queued and replayed on onPreloadEnter.
    private fun tryExecuteCallback(cb: SafFragmentCallbacks.() -> Unit) {
        if (PreloadManager.isPreloading()) {
            // The action waits here until onPreloadEnter or the next call made while not
            // preloading.
            pendingLifecycleActionsFromPreload.add(cb)
            return
        }

        // Older queued events are sent first, so they reach callbacks before this one.
        executePendingLifecycleActions()
        callbacks.forEach(cb)
    }

    private fun tryExecuteDispatcher(cb: () -> Unit) {
        // Because cb runs through tryExecuteCallback, it runs once per registered callback: never
        // if none are registered, twice if two are.
        if (isSceneDebug) tryExecuteCallback { cb() }
    }

    override fun configPop() {
        super.configPop()

        // If getSceneState returns null, no popups are hidden.
        getSceneState()?.run {
            if (isPageSwitching()) {
                hidePopupsWhenPageSwitched()
            }
        }
    }

    /**
     * Overrides must call super, or queued actions are not flushed when the preloaded fragment
     * enters.
     */
    @CallSuper
    override fun onPreloadEnter() {
        super.onPreloadEnter()
        executePendingLifecycleActions()
    }

    override fun onPreloadStart() {
        super.onPreloadStart()
    }

    override fun onPreloadCompleted() {
        super.onPreloadCompleted()
    }

    open fun hidePopupsWhenPageSwitched() {
        SafPopupWindow.hideContentView(this)
    }

    /**
     * Dispatcher events here pass a null bundle, even though callbacks get savedInstanceState.
     */
    override fun performCreate(savedInstanceState: Bundle?) {
        tryExecuteDispatcher { getLifecycleCallbacksDispatcher()?.dispatchOnFragmentPreCreated(this@SAFBaseFragment, null, false) }
        tryExecuteCallback { onActivityCreated(this@SAFBaseFragment, savedInstanceState) }
        super.performCreate(savedInstanceState)
        tryExecuteCallback { onViewCreated(this@SAFBaseFragment, savedInstanceState) }
        tryExecuteDispatcher { getLifecycleCallbacksDispatcher()?.dispatchOnFragmentCreated(this@SAFBaseFragment, null, false) }
    }

    override fun performStart() {
        tryExecuteCallback { onDestroyView(this@SAFBaseFragment) }
        super.performStart()
        tryExecuteCallback { onDetachStart(this@SAFBaseFragment) }
    }

    override fun performStop() {
        tryExecuteCallback { onViewDestroyed(this@SAFBaseFragment) }
        super.performStop()
        tryExecuteCallback { onAttachCompleted(this@SAFBaseFragment) }
    }

    override fun performPause() {
        tryExecuteCallback { onPreCreate(this@SAFBaseFragment) }
        super.performPause()
        tryExecuteCallback { onStop(this@SAFBaseFragment) }
    }

    override fun performResume() {
        tryExecuteCallback { onStart(this@SAFBaseFragment) }
        super.performResume()
        tryExecuteCallback { onPostDestroy(this@SAFBaseFragment) }
    }

    override fun performDestroy() {
        tryExecuteCallback { onResume(this@SAFBaseFragment) }
        super.performDestroy()
        tryExecuteCallback { onDestroy(this@SAFBaseFragment) }
    }

    /**
     * Callbacks see outState before super writes into it.
     */
    override fun performSaveInstanceState(outState: Bundle) {
        tryExecuteCallback { onSaveInstanceState(this@SAFBaseFragment, outState) }
        super.performSaveInstanceState(outState)
    }

    override fun performAttach() {
        tryExecuteDispatcher { getLifecycleCallbacksDispatcher()?.dispatchOnFragmentPreAttached(this@SAFBaseFragment, false) }
        super.performAttach()
        tryExecuteDispatcher { getLifecycleCallbacksDispatcher()?.dispatchOnFragmentAttached(this@SAFBaseFragment, false) }
    }

    override fun performViewCreated() {
        super.performViewCreated()
        tryExecuteDispatcher {
            // requireView is evaluated only when the lambda runs, which may be at replay after
            // preloading. It throws if the fragment has no view at that time.
            getLifecycleCallbacksDispatcher()?.dispatchOnFragmentViewCreated(
                this@SAFBaseFragment,
                requireView(),
                null,
                false
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        tryExecuteCallback { onSaveViewState(this@SAFBaseFragment, outState) }
        super.onSaveInstanceState(outState)
        tryExecuteCallback { onSaveState(this@SAFBaseFragment, outState) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        tryExecuteCallback { onRestoreState(this@SAFBaseFragment, savedInstanceState) }
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        tryExecuteCallback { onPause(this@SAFBaseFragment) }
        super.onPause()
    }

    override fun onDestroy() {
        tryExecuteCallback { onAttach(this@SAFBaseFragment) }
        super.onDestroy()
    }

    override fun onResume() {
        tryExecuteCallback { onStartWindow(this@SAFBaseFragment) }
        super.onResume()
    }

    override fun onStop() {
        tryExecuteCallback { onDetach(this@SAFBaseFragment) }
        super.onStop()
    }

    override fun onStart() {
        tryExecuteCallback { onHide(this@SAFBaseFragment) }
        super.onStart()
    }

    /**
     * Callbacks run after super, so they see the prepared state.
     */
    override fun onPrepare(params: Bundle?) {
        super.onPrepare(params)
        tryExecuteCallback { onRestoreViewState(this@SAFBaseFragment, params) }
    }

    override fun onRelease() {
        super.onRelease()
        tryExecuteCallback { onCreate(this@SAFBaseFragment) }
    }

    /**
     * The super call runs for its effects, its value is discarded, and null is always returned.
     */
    override fun getPerformanceTrack(): SafMarker? {
        super.getPerformanceTrack()
        return null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean? = super.dispatchKeyEvent(event)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean? = super.dispatchTouchEvent(event)

    override fun onBackPressed(): Boolean = super.onBackPressed()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? = super.onKeyDown(keyCode, event)

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean? = super.onKeyLongPress(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean? = super.onKeyUp(keyCode, event)

    override fun onNewIntent(intent: Bundle?) = super.onNewIntent(intent)

    override fun onRequestPermissions(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) = super.onRequestPermissions(requestCode, permissions, grantResults)

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = super.onResult(requestCode, resultCode, data)

    override fun onRestoreInstanceState(bundle: Bundle) = super.onRestoreInstanceState(bundle)

    override fun onWindowFocusChanged(hasFocus: Boolean) = super.onWindowFocusChanged(hasFocus)

    override fun finish() = super.finish()

    /**
     * Returns false when there is no host scene.
     */
    override fun isReusable(): Boolean = hostScene?.isReusable() ?: false

    companion object {
        @JvmField
        val _pnsPageId =
            "KSsoOyA6LD1iLz0yLygpJzt9KTHELIOSU8ZxwSDgctOioVOiQrJCo9PA=="
    }

    /**
     * Declared last, but it is still built during construction in declaration order, and
     * getTransitionDelegate returns this one instance.
     */
    private val transitionDelegate = DelegatingAnimationExecutor(
        DefaultTransitionHelper()
    )
}
