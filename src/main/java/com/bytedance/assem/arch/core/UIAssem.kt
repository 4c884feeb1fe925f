/*
 * An Assem backed by an Android view. It schedules initContentView at most once, from onPrepare or
 * dispatchDetach. Subclasses then call bindView with the created view. bindView posts a UI task
 * that assembles child slots and calls onViewAttached, notifies ViewAttacher listeners, and calls
 * dispatchDetach on the supervisor's created assems. The class serves as its own subscriber
 * context, lifecycle owner and proxy receiver, and keeps bindings in a private BindingStore.
 */
package com.bytedance.assem.arch.core

import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.viewproxy.LifecycleProvider
import app.viewproxy.ProxyReceiverHolder
import app.viewproxy.ProxyRenderState
import assem.performance.LifecycleStage
import com.bytedance.assem.arch.viewModel.AssemSubscriber
import java.util.concurrent.CopyOnWriteArrayList
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.core.AssemEnvironment
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.core.Bindable
import com.bytedance.assem.arch.core.BindingKey
import com.bytedance.assem.arch.core.BindingStore

abstract class UIAssem : Assem(), AssemSubscriber<UIAssem>, ProxyReceiverHolder<UIAssem>, ProxyRenderState, LifecycleProvider, Bindable {
    override val receiverHolder: ProxyReceiverHolder<UIAssem>
        get() = this

    override val receiver: UIAssem?
        get() = this

    val receiver2: UIAssem?
        get() = null

    override val subscribeContext: LifecycleProvider
        get() = this

    val viewLifecycleOwner: LifecycleOwner?
        get() = lifecycleOwner

    override val subscriberViewOwner: LifecycleOwner?
        get() = viewLifecycleOwner

    val hostLifecycleOwner: LifecycleOwner?
        get() = null

    override val lifecycleOwner: LifecycleOwner
        get() = this

    private val bindingStore = BindingStore()
    /**
     * Guards scheduleOnCreateView so initContentView is scheduled at most once per instance;
     * nothing here resets it.
     */
    private var viewCreatedScheduled: Boolean = false
    open lateinit var containerView: View
    /**
     * Copy-on-write lets notifyListeners iterate while listeners are added or removed without
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<ViewAttacher>()
    private var attached = false
    private var shown: Boolean = false

    abstract fun initContentView()

    @CallSuper
    override fun onPrepare() {
        super.onPrepare()
        // The content view is scheduled here only when the environment is enabled and a root view
        // exists; otherwise it waits for dispatchDetach.
        if (!AssemEnvironment.isDisabled() && supervisor.getRootView() != null) {
            scheduleOnCreateView()
        }
        attached = true
    }

    final override fun dispatchDetach() {
        onBeforeDetach()
        // This uses the same once-only scheduling as onPrepare. An assem skipped there gets its
        // content view when another assem's bindView dispatches to it.
        scheduleOnCreateView()
    }

    @CallSuper
    override fun flushSynchronously() {
        super.flushSynchronously()
        attached = false
    }

    private fun scheduleOnCreateView() {
        if (viewCreatedScheduled) return
        viewCreatedScheduled = true
        runStage(LifecycleStage.ON_CREATE_VIEW) {
            initContentView()
        }
    }

    override fun setConfig(config: AssemConfig<out Assem>) {
        // The cast throws ClassCastException for any config that is not a UIAssemConfig.
        super.setConfig(config as UIAssemConfig<*>)
    }

    open fun onViewAttached(containerView: View) {
    }

    override fun setDetached(detached: Boolean) {
        // isShown returns whatever value was last passed here.
        shown = detached
    }

    /**
     * Check this before reading containerView, which throws UninitializedPropertyAccessException
     * until it is assigned.
     */
    fun hasContainerView() = this::containerView.isInitialized

    protected fun bindView(containerView: View) {
        AssemEnvironment.mark()
        runStage(LifecycleStage.ON_VIEW_CREATED) {
            // Wraps both callbacks so they run when postUiTask executes the task; the task's input
            // value is ignored.
            val containerViewReadyTask = ResultTransformer<Any?, Unit> { _ ->
                onContainerViewReady(containerView)
                onViewAttached(containerView)
            }
            // When nested runs are allowed, the task is posted with a ChainType built from the
            // view; otherwise it is posted with no chain.
            if (allowsNestedRun()) {
                postUiTask(containerViewReadyTask, ChainType(containerView))
            } else {
                postUiTask(containerViewReadyTask, null)
            }
            // Listeners are notified inside this stage, not from the posted task.
            notifyListeners(containerView)
            setDetached(true)
            AssemActivityUtils.supervisorOf(this@UIAssem)?.apply {
                setViewCreated(true)
                // Every supervisor assem at least CREATED, this one included, gets dispatchDetach,
                // which schedules its content view unless that was already done.
                assems.filter { it.lifecycle.currentState >= Lifecycle.State.CREATED }
                    .forEach { it.dispatchDetach() }
            }
        }
        AssemEnvironment.mark()
    }

    private fun notifyListeners(view: View) {
        for (listener in listeners) {
            listener.attach(view)
        }
    }

    open fun isShown(): Boolean {
        return shown
    }

    fun addListener(listener: ViewAttacher) {
        // addIfAbsent turns a second registration of the same listener into a no-op.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ViewAttacher) {
        listeners.remove(listener)
    }

    open fun assembleCurrentConfig() {
        assemble {
            // onContainerViewReady calls this by default, so overriding either one changes how
            // slots are first assembled.
            assembleSlots(getConfig().children)
        }
    }

    open fun onContainerViewReady(containerView: View) {
        assembleCurrentConfig()
    }

    fun isAttached() = attached

    override fun onConfigChanged(oldConfig: AssemConfig<out Assem>) {
        assemble {
            // Passes both new and old children so assembleContent can compare them; the cast
            // throws if oldConfig is not a UIAssemConfig.
            assembleContent(getConfig().children, (oldConfig as UIAssemConfig<out UIAssem>).children)
        }
    }

    override fun getConfig(): UIAssemConfig<out UIAssem> {
        return super.getConfig() as UIAssemConfig<out UIAssem>
    }

    override fun getBindings(): Map<BindingKey<*>, Any> {
        return bindingStore.getBindings()
    }

    override fun addBindings(bindings: Map<BindingKey<*>, Any>) {
        bindingStore.addBindings(bindings)
    }

    /**
     * Member extension, so inside a UIAssem any Bindable can be bound to another through this
     * assem's store.
     */
    open fun Bindable.bindTo(other: Bindable) {
        bindingStore.bind(this, other)
    }
}
