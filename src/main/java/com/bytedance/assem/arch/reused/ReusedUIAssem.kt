/*
 * A reused UI assem that runs onBindView during onPrepare, then receives its container view
 * through bindContainerView, which runs onViewReady and releases queued work. Work given to
 * runWhenViewCreated, unbind included, waits in a list until viewCreated turns true. It also keeps
 * attributes in an AttributeStore and leaves its detach hooks empty.
 */
package com.bytedance.assem.arch.reused

import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import app.scope.MainThreads
import app.viewproxy.ProxyRenderState
import assem.performance.LifecycleStage
import java.util.concurrent.CopyOnWriteArrayList
import com.bytedance.assem.arch.core.AssemEnvironment
import attribute.AttributeHolder
import attribute.AttributeKey
import attribute.AttributeStore

/**
 * 复用版的UIAssem.
 */
abstract class ReusedUIAssem<RECEIVER : ProxyRenderState> : ReusedAssem<RECEIVER>(), AttributeHolder {
    lateinit var containerView: View
    var created: Boolean = false
        internal set
    private val attributes = AttributeStore()
    var viewCreated = false
        private set

    /**
     * Actions queued before the view exists; bindContainerView replays them in insertion order,
     * then clears them.
     */
    private val pendingActions2 = CopyOnWriteArrayList<() -> Unit>()

    override fun addAttributes(map: Map<AttributeKey<*>, Any>) {
        this.attributes.addAttributes(map)
    }

    override fun attributes(): Map<AttributeKey<*>, Any> = attributes.attributes()

    @CallSuper
    override fun onPrepare() {
        super.onPrepare()
        MainThreads.runVoidOrRethrow {
            runStage(LifecycleStage.ON_CREATE_VIEW) {
                onBindView()
            }
        }
        created = true
    }

    abstract fun onBindView()

    @CallSuper
    override fun flushSynchronously() {
        super.flushSynchronously()
        created = false
    }

    protected final override fun onBeforeDetach() {
        // empty
    }

    /**
     * 分发视图创建阶段, 并执行之前排队的操作
     *
     * @param view 传给onViewReady的视图
     */
    fun bindContainerView(view: View) {
        AssemEnvironment.threadGuard.check()
        containerView = view
        MainThreads.runVoidOrRethrow {
            runStage(LifecycleStage.ON_VIEW_CREATED) {
                onViewReady(view)
            }
        }
        // Set before the replay so actions that call runWhenViewCreated during it run at once
        // instead of being queued and then cleared.
        viewCreated = true
        pendingActions2.forEach { it.invoke() }
        pendingActions2.clear()
        AssemEnvironment.threadGuard.check()
    }

    abstract fun onViewReady(view: View)

    /**
     * Checks the lateinit field so callers can avoid the exception from reading it before
     * bindContainerView.
     */
    fun hasContainerView() = ::containerView.isInitialized

    @MainThread
    open fun onContainerViewReady(view: View) {
        // 供子类覆盖的空实现
    }

    /**
     * Defers the base unbind until bindContainerView has run onViewReady.
     */
    override fun dispatchUnbind() {
        runWhenViewCreated {
            super.dispatchUnbind()
        }
    }

    final override fun dispatchDetach() {
    }

    /**
     * Run this when view is ready.
     */
    open fun runWhenViewCreated(runnable: () -> Unit) {
        if (viewCreated) {
            runnable.invoke()
        } else {
            pendingActions2.add(runnable)
        }
    }
}
