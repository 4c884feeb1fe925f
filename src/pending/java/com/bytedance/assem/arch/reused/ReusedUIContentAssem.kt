/*
 * A reusable UI assem finds or inflates its container view by id and gives each lifecycle step an
 * onPre hook that runs before the matching base callback. When AssemEnvironment.isUiThreadOnly()
 * is set, each dispatch method records the event in lifecycleRegistry and hands the hook and the
 * callback to dispatchLifecycle. Otherwise it defers to the base dispatch, and the final overrides
 * run the hook on the calling thread before posting the base callback to the main looper if
 * needed. bindView through onBindView sets containerView, which attachView, attachAsyncAction and
 * onUnbind all read.
 */
package com.bytedance.assem.arch.reused

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import app.viewproxy.ProxyRenderState
import com.bytedance.assem.arch.core.AssemLifecycleState
import com.bytedance.assem.arch.core.ScopeTag
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.assem.arch.core.AssemEnvironment
import com.bytedance.assem.arch.core.LifecycleTasks

/**
 * 关键节点：
 * onPre 前缀的节点会在当前线程先执行，随后执行对应的原生命周期回调；若当前不在主线程，则通过主线程 Handler 投递执行。
 *
 * [dispatchLifecycle] 先分发 Lifecycle 事件，再触发 onPre 前缀的关键节点；
 * 若当前对象实现了 [AssemLifecycleState]，则交由 postUiTask 执行，否则原生命周期回调进入 [LifecycleTasks] 队列。
 */
abstract class ReusedUIContentAssem<RECEIVER : ProxyRenderState> : ReusedUIAssem<RECEIVER>() {

    /**
     * Created on first use, which in the shown code is only when a callback must be posted from a
     * non-main thread; the NONE mode adds no locking around that first creation.
     */
    private val mainHandlerLazy = lazy(LazyThreadSafetyMode.NONE, MainHandlerFactory)
    private val mainHandler: Handler
        get() = mainHandlerLazy.value

    private var viewState: ScopeTag = ScopeTag.emptyTag
    private var deferredStart = false

    /**
     * Zero means no view id is set, and onBindView then does nothing unless a container view
     * already exists.
     */
    @IdRes
    private var viewId: Int = 0

    /**
     * Zero keeps the ViewStub's own layout; a non-zero value replaces it before inflation.
     */
    @LayoutRes
    private var layoutId: Int = 0

    /**
     * Rebuilt on each read, so a change in allowsNestedRun() takes effect at the next attachView;
     * when it is false, postUiTask gets no async action.
     */
    private val attachAsyncAction: (AssemLifecycleState.() -> Unit)?
        get() {
            return if (allowsNestedRun()) {
                { bind(containerView) }
            } else null
        }

    final override fun flushSynchronously() {
        // In UI-thread-only mode the hook has already run in dispatchLifecycle, so returning
        // straight to super keeps it from running twice.
        if (AssemEnvironment.isUiThreadOnly()) return super.flushSynchronously()
        onPreDestroy()
        // Calling super directly on the main thread keeps the callback synchronous there; any
        // other thread only queues it, so it runs after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.flushSynchronously()
        } else {
            mainHandler.post { super.flushSynchronously() }
        }
    }

    final override fun onPause() {
        if (AssemEnvironment.isUiThreadOnly()) return super.onPause()
        onPrePause()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onPause()
        } else {
            mainHandler.post { super.onPause() }
        }
    }

    final override fun onAfterCreate() {
        if (AssemEnvironment.isUiThreadOnly()) {
            return super.onAfterCreate()
        }
        onPreResume()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onAfterCreate()
        } else {
            mainHandler.post { super.onAfterCreate() }
        }
    }

    final override fun onAfterResume() {
        if (AssemEnvironment.isUiThreadOnly()) {
            return super.onAfterResume()
        }
        onPreStart()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onAfterResume()
        } else {
            mainHandler.post { super.onAfterResume() }
        }
    }

    final override fun onAfterStart() {
        if (AssemEnvironment.isUiThreadOnly()) {
            return super.onAfterStart()
        }
        onPreStop()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onAfterStart()
        } else {
            mainHandler.post { super.onAfterStart() }
        }
    }

    @CallSuper
    override fun onBindView() {
        // An already set container view takes precedence over any id lookup.
        if (hasContainerView()) {
            attachView(containerView)
            return
        }
        if (viewId != 0) {
            // Without a root view, binding is skipped silently; a missing view under a present
            // root throws instead.
            val rootView = supervisor.rootView ?: return
            // The root view is searched first; the parent's slot view is searched only when the
            // root has no view with this id.
            val created = (rootView.findViewById<View>(viewId)
                ?: (parentOwner as? ReusedUISlotAssem)?.slotView()?.findViewById<View>(viewId))
                ?: error("can not find view for $this")
            when (created) {
                is ViewStub -> {
                    if (layoutId != 0) {
                        created.layoutResource = layoutId
                    }
                    // inflate() replaces the stub in its parent, so the inflated view, not the
                    // stub, becomes the container.
                    attachView(created.inflate())
                }

                else -> attachView(created)
            }
        }
    }

    private fun attachView(view: View) {
        containerView = view
        // containerView is assigned before posting, so both actions read the view just found.
        postUiTask(
            mainAction = {
                bindContainerView(containerView)
                onContainerViewReady(containerView)
            },
            asyncAction = this.attachAsyncAction
        )
    }

    open fun onPreDestroy() {}

    open fun onPrePause() {}

    open fun onPreResume() {}

    open fun onPreStart() {}

    open fun onPreStop() {}

    /**
     * Binding happens in attachView, so there is nothing to do here.
     */
    override fun onBind() {
        // do nothing
    }

    override fun onUnbind() {
        if (hasContainerView()) {
            // The view is only hidden, not removed, so a later onBindView finds it again through
            // hasContainerView() and reuses it.
            containerView.visibility = View.GONE
        }
    }

    override fun dispatchDestroy() {
        if (AssemEnvironment.isUiThreadOnly()) {
            dispatchLifecycle(
                hostLifecycle = this::onPreDestroy,
                asyncLifecycle = if (shouldHandleDestroy()) DetachAsyncAction else null,
                originLifecycle = {
                    flushSynchronously()
                    releaseResources()
                },
                lifecycleEvent = Lifecycle.Event.ON_DESTROY
            )
        } else {
            super.dispatchDestroy()
        }
    }

    override fun dispatchPause() {
        if (AssemEnvironment.isUiThreadOnly()) {
            dispatchLifecycle(
                hostLifecycle = this::onPrePause,
                asyncLifecycle = if (shouldHandlePause()) PauseAsyncAction else null,
                originLifecycle = this::onPause,
                lifecycleEvent = Lifecycle.Event.ON_PAUSE
            )
        } else {
            super.dispatchPause()
        }
    }

    override fun dispatchResume() {
        if (AssemEnvironment.isUiThreadOnly()) {
            dispatchLifecycle(
                hostLifecycle = this::onPreResume,
                asyncLifecycle = if (shouldHandleResume()) ResumeAsyncAction else null,
                originLifecycle = this::onAfterCreate,
                lifecycleEvent = Lifecycle.Event.ON_RESUME,
            )
        } else {
            super.dispatchResume()
        }
    }

    override fun dispatchStart() {
        if (AssemEnvironment.isUiThreadOnly()) {
            dispatchLifecycle(
                hostLifecycle = this::onPreStart,
                asyncLifecycle = if (shouldHandleStart()) StartAsyncAction else null,
                originLifecycle = this::onAfterResume,
                lifecycleEvent = Lifecycle.Event.ON_START,
            )
        } else if (AssemEnvironment.isDeferredStartEnabled() && deferredStart) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            LifecycleTasks.enqueue {
                // act as super.onAfterResume()
                super.onAfterResume()
            }
        } else {
            super.dispatchStart()
        }
    }

    override fun dispatchStop() {
        if (AssemEnvironment.isUiThreadOnly()) {
            dispatchLifecycle(
                hostLifecycle = this::onPreStop,
                asyncLifecycle = if (shouldHandleStop()) StopAsyncAction else null,
                originLifecycle = this::onAfterStart,
                lifecycleEvent = Lifecycle.Event.ON_STOP,
            )
        } else {
            super.dispatchStop()
        }
    }

    private fun dispatchLifecycle(
        hostLifecycle: () -> Unit,
        asyncLifecycle: (AssemLifecycleState.() -> Unit)?,
        originLifecycle: () -> Unit,
        lifecycleEvent: Lifecycle.Event,
    ) {
        lifecycleRegistry.handleLifecycleEvent(lifecycleEvent)
        // Objects that are not an AssemLifecycleState run the hook immediately and leave the base
        // callback to the LifecycleTasks queue, so the two are split in time.
        if (this !is AssemLifecycleState) {
            hostLifecycle()
            LifecycleTasks.enqueue {
                originLifecycle()
            }
        } else {
            // For an AssemLifecycleState, the hook and the base callback stay together in one main
            // action, in that order, with the async action passed alongside.
            postUiTask(
                mainAction = {
                    hostLifecycle()
                    originLifecycle()
                },
                asyncAction = asyncLifecycle
            )
        }
    }

    /**
     * Each async action is a stateless singleton calling one AssemLifecycleState method, so every
     * dispatch passes the same instance.
     */
    private object DetachAsyncAction : (AssemLifecycleState) -> Unit {
        override fun invoke(state: AssemLifecycleState) {
            state.detach()
        }
    }

    private object PauseAsyncAction : (AssemLifecycleState) -> Unit {
        override fun invoke(state: AssemLifecycleState) {
            state.pause()
        }
    }

    private object ResumeAsyncAction : (AssemLifecycleState) -> Unit {
        override fun invoke(state: AssemLifecycleState) {
            state.resume()
        }
    }

    private object StartAsyncAction : (AssemLifecycleState) -> Unit {
        override fun invoke(state: AssemLifecycleState) {
            state.start()
        }
    }

    private object StopAsyncAction : (AssemLifecycleState) -> Unit {
        override fun invoke(state: AssemLifecycleState) {
            state.stop()
        }
    }

    private object MainHandlerFactory : () -> Handler {
        /**
         * A BPEATransmitHandler bound to the main looper, so posted callbacks run on the main
         * thread.
         */
        override fun invoke(): Handler = BPEATransmitHandler(Looper.getMainLooper())
    }
}
