/*
 * Wraps a reusable item as an Assem with a second lifecycle registry, and binds the proxy's item
 * through a small bind-state machine. Host events (attach, detach, resume, stop) go through
 * toBindState, which moves bindState to its next state and, on reaching StartedState, posts a bind
 * of the proxy's item to the main-thread queue. attachTraced wraps attachItem in optional trace
 * hooks and timing posts. attachItem and detachAll recurse into sibling assems that are
 * ReusedAssems. triggerActiveLifecycleChanged resumes and binds only when bindEnabled is true and
 * lifecycleRegistry2 is RESUMED; otherwise it stops.
 */
package com.bytedance.assem.arch.reused

import android.os.Looper
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import bindings.BindingListener
import bindings.EventQueue
import app.viewproxy.LifecycleProvider
import app.viewproxy.ProxyMarker
import app.viewproxy.ProxyReceiverHolder
import app.viewproxy.ProxyRenderState
import assem.performance.LifecycleStage
import assem.performance.OnHostAttachedEvent
import assem.performance.OnHostIterateBindEvent
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.reused.optimize.ReusedActiveLifecycle
import com.bytedance.assem.arch.viewModel.AssemSubscriber
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArraySet
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.core.AssemEnvironment
import assem.event.DurationReporter
import assem.event.TaskRunner
import assem.event.TraceConfig
import lifecycle.AssemStore
import lifecycle.AttachedState
import lifecycle.FireReason
import io.reactivex.subjects.BehaviorSubject
import lifecycle.HostEvent
import lifecycle.ItemBinder
import lifecycle.LifecycleState
import lifecycle.StartedState
import lifecycle.StateListener
import ui.util.MainThreadQueue

/**
 * Purpose: 将一个 Item 变在 Assem 化包装
 */
abstract class ReusedAssem<RECEIVER : ProxyRenderState> : AssemSubscriber<RECEIVER>,
    Assem(),
    ProxyReceiverHolder<RECEIVER>,
    ProxyRenderState,
    LifecycleProvider,
    BindingListener {

    /**
     * The proxy whose item and payloads are bound; when it is null, toBindState returns before
     * posting any bind.
     */
    var proxy: BaseReusedAssemProxy? = null
    override val lifecycleOwner: LifecycleOwner
        get() = this

    @CallSuper
    override fun onPrepare() {
        super.onPrepare()
        // super.onPrepare runs first, then lifecycleRegistry2 moves to CREATED.
        lifecycleRegistry2.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    @CallSuper
    override fun flushSynchronously() {
        super.flushSynchronously()
        // lifecycleRegistry2 is destroyed before the event queue is drained, so it is already
        // DESTROYED while the pending events run.
        lifecycleRegistry2.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        clearEvents()
    }

    open fun clearEvents(): Unit {
        // teardown calls this on this piece and on each sibling ReusedAssem.
        eventQueue.flush()
    }

    /**
     * Purpose: 当前实例是否处于附着 Item 状态
     */
    val attached: Boolean get() = _attached

    /**
     * Set to true in attachItem and to false in detachAll.
     */
    private var _attached = false

    @MainThread
    fun toBindState(
        case: HostEvent,
        byParent: Boolean = false,
        force: Boolean = true,
        bindOnce: Boolean = false
    ) {
        // Stop and detach both call activeLifecycle.onStop inside runSafely. Detach and attach
        // also set isIterateNeeded, so the next transition into StartedState binds even when
        // byParent is true.
        when (case) {
            HostEvent.HOSTSTOP -> {
                AssemActivityUtils.runSafely {
                    this.activeLifecycle?.onStop()
                }
            }
            HostEvent.HOSTDETACH -> {
                AssemActivityUtils.runSafely {
                    this.activeLifecycle?.onStop()
                }
                isIterateNeeded = true
            }
            HostEvent.HOSTATTACH -> {
                isIterateNeeded = true
            }
            else -> {

            }
        }
        val old = bindState
        // With force left at its default of true, the method goes on even when the transition
        // leaves the state unchanged; only force = false skips a no-op transition.
        bindState = old.transition(case)
        if (bindState == old && !force) return
        // Binding happens only in StartedState. Returning here leaves isIterateNeeded as it was,
        // so a later start still binds.
        if (bindState != StartedState) {
            return
        }
        // Example: a parent-driven resume (byParent = true) with isIterateNeeded false does not
        // bind. After an attach has set the flag, the same call binds once and clears it. bindOnce
        // with no pending iteration also returns.
        if (!byParent || isIterateNeeded) {
            if (bindOnce && !isIterateNeeded) return
            isIterateNeeded = false
            // The flag is cleared before this null check, so a missing item still uses up the
            // pending iteration.
            val b = getProxyTargetOf<ProxyMarker>() ?: return
            val r1 = Runnable {
                // The check and the payload read happen when the runnable runs, so a piece
                // destroyed between posting and running does not bind.
                if (lifecycle.currentState > Lifecycle.State.DESTROYED) {
                    bindItem(b, boundProxy?.payloads)
                }
            }
            // The bind is posted to MainThreadQueue rather than run inline, so it runs on the main
            // thread after the current attach pass has finished, whichever thread calls this.
            MainThreadQueue.postTask(r1)
        }
    }

    @CallSuper
    override fun onAfterCreate() {
        super.onAfterCreate()
        lifecycleRegistry2.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // Passes byParent = true, so this bind happens only if an attach or detach has left
        // isIterateNeeded set.
        triggerActiveLifecycleChanged(true)
    }

    open fun onAttachHook() {}

    open fun onDetachHook() {}

    /**
     * Starts at AttachedState and is changed only by toBindState.
     */
    private var bindState: LifecycleState = AttachedState

    /**
     * Example: with bindEnabled true and lifecycleRegistry2 RESUMED, activeLifecycle.onResume runs
     * and then HOSTRESUME is fed to toBindState. Any other combination feeds HOSTSTOP with the
     * default arguments.
     */
    fun triggerActiveLifecycleChanged(byParent: Boolean = false, bindOnce: Boolean = false) {
        if (bindEnabled && lifecycleRegistry2.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            AssemActivityUtils.runSafely {
                activeLifecycle?.onResume()
            }
            // 触发 bind
            toBindState(HostEvent.HOSTRESUME, byParent, bindOnce = bindOnce)
        } else {
            toBindState(HostEvent.HOSTSTOP)
        }
    }

    open fun onPause() {
        lifecycleRegistry2.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        lifecycleRegistry2.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onAfterStart() {
        super.onAfterStart()
        lifecycleRegistry2.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        proxy?.binding?.onNext(FireReason(HostEvent.HOSTSTOP, this))
        toBindState(HostEvent.HOSTSTOP)
    }

    override fun dispatchResume() {
        // The assem registry is resumed before onAfterCreate, which resumes lifecycleRegistry2 and
        // starts the bind.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        onAfterCreate()
    }

    override fun postEvent(event: () -> Unit): Unit = eventQueue.post(event)

    override fun enqueueEvent(event: () -> Unit): Unit = eventQueue.enqueue(event)

    /**
     * Backs postEvent and enqueueEvent and is flushed by clearEvents.
     */
    private val eventQueue = EventQueue()

    /**
     * Purpose: 附着 Item
     */
    private fun <T : ProxyMarker> attachItem(item: T?) {
        // Order: onDetachHook, mark attached, feed HOSTATTACH, attach children with the same item,
        // then onAttachHook.
        onDetachHook()

        _attached = true
        toBindState(HostEvent.HOSTATTACH)
        iterateChildren { attachItem(item) }
        onAttachHook()
    }

    private fun iterateChildren(func: ReusedAssem<*>.() -> Unit) {
        // Siblings for which asReusedAssem returns null are skipped, and a null sibling list runs
        // nothing.
        getSiblingAssems()?.forEach { it.asReusedAssem()?.let(func) }
    }

    private fun detachAll() {
        _attached = false
        // The parent is detached and unbound before its children are detached.
        toBindState(HostEvent.HOSTDETACH)
        unbindItem()
        iterateChildren { detachAll() }
    }

    open fun onBind() {}


    @MainThread
    fun <T : ProxyMarker> attachTraced(item: T?) {
        // Each of the four trace blocks runs only when tracing is enabled. It calls the listeners'
        // onBegin or onEnd and posts a timestamp action if DurationReporter accepts the event. The
        // OnHostAttachedEvent pair surrounds proxy?.onDetach, and the OnHostIterateBindEvent pair
        // surrounds attachItem.
        val attachReporter = TaskRunner
        val attachStartEvent = OnHostAttachedEvent
        if (TraceConfig.isEnabled()) {
            if (attachReporter.listeners().size > 0) {
                for (interceptor in attachReporter.listeners()) {
                    interceptor.onBegin(attachStartEvent)
                }
            }
            if (DurationReporter.shouldReport(attachStartEvent)) {
                val startTime = attachReporter.now()
                attachReporter.post(PutTimestampAction(attachStartEvent, "default", startTime))
            }
        }

        proxy?.onDetach()

        val attachEndReporter = TaskRunner
        val attachEndEvent = OnHostAttachedEvent
        if (TraceConfig.isEnabled()) {
            if (attachEndReporter.listeners().size > 0) {
                for (interceptor in attachEndReporter.listeners()) {
                    interceptor.onEnd(attachEndEvent)
                }
            }
            if (DurationReporter.shouldReport(attachEndEvent)) {
                val startTime = attachEndReporter.now()
                // The result of comparing the current thread with the main looper's thread is
                // passed into the report action.
                val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                attachEndReporter.post(
                    RemoveAndReportDuration(attachEndEvent, "default", startTime, isMainThread, this)
                )
            }
        }

        val bindReporter = TaskRunner
        val bindStartEvent = OnHostIterateBindEvent
        if (TraceConfig.isEnabled()) {
            if (bindReporter.listeners().size > 0) {
                for (interceptor in bindReporter.listeners()) {
                    interceptor.onBegin(bindStartEvent)
                }
            }
            if (DurationReporter.shouldReport(bindStartEvent)) {
                val startTime = bindReporter.now()
                // The bind start uses PutTimestampRetryAction, unlike the attach start.
                bindReporter.post(PutTimestampRetryAction(bindStartEvent, "default", startTime))
            }
        }

        // 2. do real attach
        attachItem(item)

        val bindEndReporter = TaskRunner
        val bindEndEvent = OnHostIterateBindEvent
        if (TraceConfig.isEnabled()) {
            if (bindEndReporter.listeners().size > 0) {
                for (interceptor in bindEndReporter.listeners()) {
                    interceptor.onEnd(bindEndEvent)
                }
            }
            if (DurationReporter.shouldReport(bindEndEvent)) {
                val startTime = bindEndReporter.now()
                val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                bindEndReporter.post(
                    RemoveAndReportDurationAlt(bindEndEvent, "default", startTime, isMainThread, this)
                )
            }
        }
    }

    @MainThread
    private fun bindItem(item: ProxyMarker?, payloads: List<Any>?) {
        // Does nothing when binding is disabled or the item is null. Null payloads become an empty
        // list, and event is null unless this piece implements ItemBinder.
        if (bindEnabled) {
            runStage(LifecycleStage.ON_BIND) {
                if (item != null) event?.bind(item, payloads.orEmpty())
            }
        }
    }

    @MainThread
    private fun unbindItem() {
        // Unlike bindItem, this runs whether or not bindEnabled is set.
        runStage(LifecycleStage.ON_UNBIND) {
            event?.onDetach()
        }
    }

    fun teardown() {
        // When unbinding is safe, the proxy is recycled and the piece detached only if the proxy
        // is active. Otherwise any existing proxy is recycled and detachAll always runs. Both
        // paths then flush the queues.
        if (AssemEnvironment.isSafeToUnbind()) {
            val boundProxy = this.boundProxy
            if (boundProxy != null && boundProxy.isActive) {
                boundProxy.onRecycle()
                detachAll()
            }
        } else {
            val boundProxy = this.boundProxy
            if (boundProxy != null) {
                boundProxy.onRecycle()
            }
            detachAll()
        }
        clearEvents()
        iterateChildren { clearEvents() }
    }

    open fun onUnbind() {}

    //region bind dispatch
    var bindEnabled = true
    /**
     * Starts true, so the first start binds even when a parent triggered it.
     */
    private var isIterateNeeded = true

    /**
     * CopyOnWriteArraySet iterates over a snapshot, so a listener can be added or removed during
     * notifyListeners without an exception.
     */
    private val listeners = CopyOnWriteArraySet<StateListener<*, *>>()

    fun notifyListeners() {
        listeners.forEach { it.onNotify() }
    }

    var activeLifecycle: ReusedActiveLifecycle? = null
        set(value) {
            field = value
            value?.setAssem(this)
        }

    @MainThread
    fun <T : ProxyMarker> runLifecycleActive(item: T? = null) {
        // Example: an item that the ItemBinder rejects sets bindEnabled to false, so
        // triggerActiveLifecycleChanged takes the HOSTSTOP path.
        bindAssem(matchesItem(item))
    }

    /** Whether this piece binds [item]: any item, unless it is an [ItemBinder] that refuses it. */
    private fun matchesItem(item: ProxyMarker?): Boolean = item == null || event?.accepts(item) != false

    /** Turns binding on or off and brings the item lifecycle to match. */
    private fun bindAssem(enabled: Boolean) {
        bindEnabled = enabled
        triggerActiveLifecycleChanged()
    }
    //endregion

    open fun dispatchBind() {
        // dispatchBind and dispatchUnbind are exclusive for a given bindEnabled value: one calls
        // onBind, the other onBindDisabled.
        if (bindEnabled) {
            AssemActivityUtils.runSafely {
                onBind()
            }
        }
    }

    open fun dispatchUnbind() {
        if (!bindEnabled) {
            AssemActivityUtils.runSafely {
                onBindDisabled()
            }
        }
    }

    /**
     * Computed on first access: the fragment owner is tried first, then the activity owner, and an
     * exception is thrown if neither exists.
     */
    val hostLifecycleOwner: LifecycleOwner by lazy {
        AssemActivityUtils.fragmentOwner(this)
            ?: AssemActivityUtils.activityOwner(this)
            ?: throw IllegalArgumentException("must attach to a fragment or activity")
    }

    private var extras: Map<String, Any> = LinkedHashMap()

    /**
     * viewLifecycleOwner and subscriberViewOwner both hand out this adapter instance, and it also
     * owns lifecycleRegistry2.
     */
    private val reusedAssemLifecycleOwner: LifecycleOwner by lazy {
        AssemLifecycleOwnerAdapter(this)
    }
    val lifecycleRegistry2: LifecycleRegistry by lazy {
        LifecycleRegistry(reusedAssemLifecycleOwner)}

    val store: AssemStore = AssemStore()

    val viewLifecycleOwner: LifecycleOwner
        get() = reusedAssemLifecycleOwner

    override val subscriberViewOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override val receiverHolder: ProxyReceiverHolder<RECEIVER>
        get() = requireNotNull(activeLifecycle) as ProxyReceiverHolder<RECEIVER>

    override val receiver: RECEIVER
        get() = this as RECEIVER

    /**
     * Returns this, the same as receiver.
     */
    val currentReceiver: RECEIVER?
        get() = this as RECEIVER

    private var _attached2: Boolean = true

    /**
     * A safe cast, so it is null unless this piece implements ItemBinder.
     */
    val event: ItemBinder<Any>? get() = this as? ItemBinder<Any>

    //region dispatch

    val boundProxy: BaseReusedAssemProxy? get() = proxy

    fun <T> getProxyTargetOf(): T? {
        // The cast is unchecked, so a wrong T fails only where the value is used.
        return boundProxy?.item as T?
    }

    override val subscribeContext: LifecycleProvider
        get() = requireNotNull(activeLifecycle).lifecycleOwner
    //endregion

    @UiThread
    abstract fun onBindDisabled()
}
