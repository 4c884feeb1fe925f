/*
 * Provides a base for UI pieces that run their own Android lifecycle under a supervisor and a
 * parent LifecycleOwner. Each dispatch method wraps its step in runStage, which adds performance
 * tracking for sampled or forced pieces. It then queues an onAfterX callback through
 * UiThreadTaskQueue and moves the LifecycleRegistry to the matching event. When a piece also
 * implements AssemLifecycleState, the queue first runs its onAsyncX hook on
 * AssemEnvironment.executor and hands the result back to the main thread, so steps finish in the
 * order they were queued. Work posted before the parent is set waits in pendingActions and runs
 * once the parent arrives; scope communication starts after that.
 */
package com.bytedance.assem.arch.core

import android.content.Context
import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.assem.arch.preload.AssemPreloader
import com.bytedance.assem.arch.reused.IAssembleContainer
import com.bytedance.assem.arch.viewModel.AssemViewModel
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.reflect.KClass
import lazyholder.KeyedLazyHolder
import assem.event.Sampler
import assem.event.TaskRunner
import assem.performance.AssemLifecyclePerformanceEvent
import assem.performance.AssemLifecyclePerformanceParams
import assem.performance.LifecycleStage
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.core.AssemEnvironment
import com.bytedance.assem.arch.core.LifecycleTasks
import app.scope4.ScopeResolver
import tiktok.communication.ScopeCallback
import tiktok.communication.ScopeObserver
import app.scope2.VScope

/**
 * Owns its own ViewModelStore and LifecycleRegistry, so view models and lifecycle observers tied
 * to this piece are scoped to it rather than to the host activity or fragment.
 */
abstract class Assem : KeyedLazyHolder("assem_logic_scope"), LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    /**
     * These flags move each dispatch onto the async path when AssemEnvironment.isLifecycleAsync()
     * is on; on that path no onAfterX hook is called. All of them start false.
     */
    private var startable: Boolean = false
    private var resumable: Boolean = false
    private var pausable: Boolean = false
    private var stoppable: Boolean = false
    /**
     * Must be assigned before onParentSet or context is used; reading it earlier throws
     * UninitializedPropertyAccessException, and hasSupervisor checks for that.
     */
    lateinit var supervisor: AssemSupervisor

    /**
     * Each shouldHandleX decides whether the matching dispatch also queues the onAsyncX hook off
     * the main thread; returning false keeps only the UI-thread action.
     */
    open fun shouldHandlePause(): Boolean = true

    open fun shouldHandleResume(): Boolean = true

    open fun shouldHandleStop(): Boolean = true

    open fun shouldHandleStart(): Boolean = true

    open fun shouldHandleDestroy(): Boolean = true

    open fun shouldHandleCreate(): Boolean = true

    /**
     * Resolved once on first access and then reused, so attach and detach in the communication
     * calls see the same scope.
     */
    val scope: VScope by lazy {
        ScopeResolver.assemScope(this)
    }

    private lateinit var _config: AssemConfig<out Assem>

    /**
     * Reading this before setConfig throws UninitializedPropertyAccessException, unless a subclass
     * overrides both accessors.
     */
    open fun getConfig(): AssemConfig<out Assem> = _config

    open fun setConfig(config: AssemConfig<out Assem>) {
        _config = config
    }

    var tag: String? = null

    var isPreloaded: Boolean = false

    /** The reused container this piece is assembled in, if any. */
    var container: IAssembleContainer? = null

    private var cachedSupervisor: AssemSupervisor? = null

    /**
     * A null lookup is stored too, but the cache check returns only non-null values, so the next
     * call looks up again; only the first non-null supervisor sticks.
     */
    fun ensureSupervisor(): AssemSupervisor? {
        val cached = cachedSupervisor
        if (cached != null) return cached

        val s = AssemActivityUtils.supervisorOf(this)
        cachedSupervisor = s
        return cachedSupervisor
    }

    /**
     * Uses the cached supervisor only when the supervisor switch is on; otherwise it looks the
     * supervisor up on every call. Returns null when none is found.
     */
    fun getSiblingAssems(): List<Assem>? =
        (if (AssemEnvironment.isSupervisorEnabled()) ensureSupervisor() else AssemActivityUtils.supervisorOf(this))?.getAssemList()

    private var detached: Boolean = false

    /**
     * The flag is set by dispatchDetach and guards it so a piece detaches once; clearing it here
     * lets a later dispatchDetach run again.
     */
    open fun setDetached(detached: Boolean) {
        this.detached = detached
    }

    fun isDetached(): Boolean = detached

    /** Whether this piece's view-ready step may run chained behind its earlier steps. */
    open fun allowsNestedRun(): Boolean = false

    @Volatile
    var active: Boolean = true
        private set

    /**
     * Becomes true when parent is set; from then on postWhenReady runs tasks at once.
     */
    var isUiReady: Boolean = false

    /**
     * Drained only by flushSynchronously, while it holds this list's lock.
     */
    private val pendingTasks: MutableList<Runnable> by lazy { mutableListOf() }

    val viewModelMap: MutableMap<KClass<out AssemViewModel<*>>, KClass<out AssemViewModel<*>>> = HashMap()

    /**
     * Created on first use with this piece; preloadAsync triggers it from a worker thread.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val preloader: AssemPreloader by lazy { AssemPreloaderClosure2x1(this) }

    // 父节点是 Assem 时沿用父节点的结果，否则按比例抽样
    open val isPreloadable: Boolean by lazy {
        val target = parent
        if (target is Assem) {
            target.isPreloadable
        } else {
            // The lazy delegate caches the sampled answer, so a piece keeps one choice for its
            // lifetime, and child Assems copy it, so a tree is either tracked as a whole or not at
            // all.
            Sampler.sample(0.01f)
        }
    }

    internal open fun onPreload(isPreload: Boolean) {}

    @WorkerThread
    fun preloadAsync() {
        preloader.preload()
    }

    /**
     * Once the parent is set, the task runs on the calling thread right away; before that it is
     * held and later run in insertion order by runPendingActions.
     */
    fun postWhenReady(task: Runnable) {
        if (isUiReady) {
            task.run()
        } else {
            pendingActions += task
        }
    }

    // 父节点已处于 detach 状态时，同步 detach 自身
    @CallSuper
    open fun onParentSet() {
        // After any piece under the same supervisor detaches, skip-attach is set, so pieces that
        // get their parent later detach themselves here straight away.
        if (supervisor.isSkipAttach()) {
            dispatchDetach()
        }
    }

    /** The piece's first step, before it is created: views and own lifecycles are set up here. */
    @CallSuper
    open fun onPrepare() {
    }

    @CallSuper
    open fun onAfterCreate() {
    }

    @CallSuper
    open fun onAfterStart() {
    }

    @CallSuper
    open fun onAfterResume() {
    }

    @CallSuper
    open fun onAfterPause() {
    }

    @CallSuper
    open fun onAfterStop() {
    }

    open fun onAfterDestroy() {
    }

    /**
     * Tasks run in insertion order under the list's lock, inside LifecycleTasks.runSynchronized,
     * and the list is empty afterwards.
     */
    @CallSuper
    open fun flushSynchronously() {
        LifecycleTasks.runSynchronized {
            synchronized(pendingTasks) {
                pendingTasks.forEach { it.run() }
                pendingTasks.clear()
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    var interactor: Interactor = getEmptyInteractor()

    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * Holds tasks from postWhenReady until the parent is set.
     */
    private val pendingActions: MutableList<Runnable> = ArrayList()

    // 设置 parent 后执行等待中的任务并开始通信
    var parent: LifecycleOwner
            by object : AssemPropertyDelegate<LifecycleOwner>() {
                override fun onValueChanged(oldValue: LifecycleOwner?, newValue: LifecycleOwner?) {
                    // Set before the steps below, so a postWhenReady call made from onParentSet or
                    // from a pending action runs at once. Otherwise it would be added to
                    // pendingActions while runPendingActions iterates that list, which throws
                    // ConcurrentModificationException.
                    isUiReady = true

                    // In async mode onParentSet is skipped only when the piece is already
                    // attached; in sync mode it always runs, tracked as ON_PARENT_SET.
                    if (!AssemEnvironment.isLifecycleAsync() || !isAttached) {
                        runStage(LifecycleStage.ON_PARENT_SET) {
                            onParentSet()
                        }
                    }

                    runPendingActions()

                    // Communication starts only after the pending actions have run, so those
                    // actions see the piece before scope callbacks fire.
                    startCommunication()
                }
            }

    /**
     * NewInstanceFactory builds view models through their no-argument constructor.
     */
    private val defaultFactory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()

    /**
     * There is one queue per piece, so this piece's UI steps run in dispatch order, independent of
     * other pieces.
     */
    private val uiTaskQueue = UiThreadTaskQueue()

    private var isAttached: Boolean = false

    open fun onConfigChanged(oldConfig: AssemConfig<out Assem>) {
    }

    /**
     * Clearing the store calls onCleared on each held view model; after that the lazy holder
     * value, if present, is destroyed and the scope observer is detached last.
     */
    fun releaseResources() {
        viewModelStore.clear()
        getLazyValue()?.onDestroy()
        stopCommunication()
    }

    override fun getHost(): Any = this

    /**
     * Throws UninitializedPropertyAccessException if supervisor is unset, and
     * IllegalArgumentException if the supervisor has no context.
     */
    val context: Context
        get() = requireNotNull(supervisor.getContext())

    val hasSupervisor: Boolean get() = ::supervisor.isInitialized

    /** The activity hosting this piece; null before it is attached. */
    val activity: FragmentActivity?
        get() = AssemActivityUtils.getHostActivity(this)

    /** The fragment hosting this piece; null when it sits straight in an activity. */
    val fragment: Fragment?
        get() = AssemActivityUtils.getHostFragment(this)

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = defaultFactory

    override val viewModelStore: ViewModelStore
        get() = lazyViewModelStore

    /**
     * Created on first access through viewModelStore; releaseResources clears it but keeps the
     * same instance.
     */
    private val lazyViewModelStore: ViewModelStore by lazy { ViewModelStore() }

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    /**
     * Sync path example: for a piece that is not an AssemLifecycleState, onAfterPause runs inside
     * postUiTask and the registry then moves to ON_PAUSE. With a queued non-UI hook, onAfterPause
     * runs later on the main thread, after the registry event.
     */
    open fun dispatchPause() {
        if (AssemEnvironment.isLifecycleAsync() && pausable) {
            // On the async path the registry event itself becomes the UI-thread step, so it waits
            // behind queued tasks and onAfterPause is never called.
            val uiThreadAction = ResultTransformer<Any?, Unit> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }
            if (shouldHandlePause()) {
                postUiTask(uiThreadAction) { it.onAsyncPause() }
            } else {
                postUiTask(uiThreadAction, null)
            }
        } else {
            runStage(LifecycleStage.ON_PAUSE) {
                val uiThreadAction = ResultTransformer<Any?, Unit> { onAfterPause() }
                if (shouldHandlePause()) {
                    postUiTask(uiThreadAction) { it.onAsyncPause() }
                } else {
                    postUiTask(uiThreadAction, null)
                }
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }
        }
    }

    /**
     * Same structure as dispatchPause, but the sync path is wrapped in AssemEnvironment.markStep
     * calls, and the async path returns early so it records no markers.
     */
    open fun dispatchResume() {
        if (AssemEnvironment.isLifecycleAsync() && resumable) {
            val uiThreadAction = ResultTransformer<Any?, Unit> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
            if (shouldHandleResume()) {
                postUiTask(uiThreadAction) { it.onAsyncResume() }
            } else {
                postUiTask(uiThreadAction, null)
            }
            return
        }
        AssemEnvironment.markStep()
        runStage(LifecycleStage.ON_RESUME) {
            val uiThreadAction = ResultTransformer<Any?, Unit> { onAfterResume() }
            if (shouldHandleResume()) {
                postUiTask(uiThreadAction) { it.onAsyncResume() }
            } else {
                postUiTask(uiThreadAction, null)
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
        AssemEnvironment.markStep()
    }

    /**
     * Unlike the other async paths, the async start moves the registry at once, without queuing a
     * task and without calling onAfterStart or onAsyncStart.
     */
    open fun dispatchStart() {
        if (AssemEnvironment.isLifecycleAsync() && startable) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            return
        }
        AssemEnvironment.markStep()
        runStage(LifecycleStage.ON_START) {
            val uiThreadAction = ResultTransformer<Any?, Unit> { onAfterStart() }
            if (shouldHandleStart()) {
                postUiTask(uiThreadAction) { it.onAsyncStart() }
            } else {
                postUiTask(uiThreadAction, null)
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
        AssemEnvironment.markStep()
    }

    open fun dispatchStop() {
        if (AssemEnvironment.isLifecycleAsync() && stoppable) {
            val uiThreadAction = ResultTransformer<Any?, Unit> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
            if (shouldHandleStop()) {
                postUiTask(uiThreadAction) { it.onAsyncStop() }
            } else {
                postUiTask(uiThreadAction, null)
            }
        } else {
            runStage(LifecycleStage.ON_STOP) {
                val uiThreadAction = ResultTransformer<Any?, Unit> { onAfterStop() }
                if (shouldHandleStop()) {
                    postUiTask(uiThreadAction) { it.onAsyncStop() }
                } else {
                    postUiTask(uiThreadAction, null)
                }
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }

    /**
     * Has no async variant: onPrepare runs first, then onAfterCreate is queued with no non-UI
     * action, then the registry moves to ON_CREATE. On an empty queue onAfterCreate runs before
     * the registry event; behind another task it waits its turn.
     */
    fun dispatchCreate() {
        AssemEnvironment.markStep()

        runStage(LifecycleStage.ON_CREATE) {
            onPrepare()
            // 直接入队，不经过 postUiTask 的类型判断
            uiTaskQueue.enqueue(UIThreadTask(this, ResultTransformer<Any?, Unit> { onAfterCreate() }, null))
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        AssemEnvironment.markStep()
    }

    /**
     * The safe casts make both calls no-ops unless the subclass implements the interface; onFinish
     * is called before onAttach.
     */
    private fun startCommunication() {
        (this as? ScopeCallback)?.onFinish()
        (this as? ScopeObserver)?.onAttach(scope)
    }

    private fun stopCommunication() {
        (this as? ScopeObserver)?.onDetach(scope)
    }

    // 预加载或强制追踪时，带性能打点执行阶段任务
    fun runStage(stage: LifecycleStage, action: () -> Unit) {
        // forceStageTracking lives in the companion object, so it applies to every instance at
        // once.
        if (!isPreloadable && !forceStageTracking) {
            action()
        } else {
            TaskRunner.runWithPerformance(
                AssemLifecyclePerformanceEvent,
                AssemLifecyclePerformanceParams(this, stage),
                action
            )
        }
    }

    protected open fun onBeforeDetach() {
    }

    /**
     * Returns early when already detached; because this piece is flagged before it walks its
     * siblings, this also ends the recursion below.
     */
    open fun dispatchDetach() {
        if (detached) {
            return
        }
        onBeforeDetach()

        detached = true

        val s = AssemActivityUtils.supervisorOf(this)
        if (s != null) {
            // Each sibling runs its own onBeforeDetach and detach; if this piece is in the list,
            // it returns at once because detached is already true.
            for (assem in s.getAssemList()) {
                assem.dispatchDetach()
            }
            // Marks the supervisor so that pieces whose parent is set later detach themselves in
            // onParentSet.
            s.setSkipAttach(true)
        }
    }

    /**
     * Unlike the other steps, destroy moves the registry first, so observers see ON_DESTROY before
     * onAfterDestroy runs or is queued.
     */
    open fun dispatchDestroy() {
        runStage(LifecycleStage.ON_DESTROY) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            val uiThreadAction = ResultTransformer<Any?, Unit> { onAfterDestroy() }
            if (shouldHandleDestroy()) {
                postUiTask(uiThreadAction) { it.onAsyncDestroy() }
            } else {
                postUiTask(uiThreadAction, null)
            }
        }
    }

    private fun runPendingActions() {
        if (pendingActions.isEmpty()) {
            return
        }

        pendingActions.forEach { it.run() }
        pendingActions.clear()
    }

    /**
     * Pieces that do not implement AssemLifecycleState bypass the queue: the UI action runs right
     * away with null even if earlier tasks are still waiting, and nonUIThreadAction is dropped.
     */
    @UiThread
    fun postUiTask(
        uiThreadAction: ResultTransformer<Any?, Unit>,
        nonUIThreadAction: ((AssemLifecycleState) -> Any?)?,
    ) {
        if (this !is AssemLifecycleState) {
            uiThreadAction.apply(null)
            return
        }

        val task = UIThreadTask(this, uiThreadAction, nonUIThreadAction)
        uiTaskQueue.enqueue(task)
    }

    /**
     * isReady means every earlier task has finished; isRunning stops a ready head from being
     * started twice.
     */
    data class UIThreadTask(
        val owner: Assem,
        val uiThreadAction: ResultTransformer<Any?, Unit>,
        val nonUIThreadAction: ((AssemLifecycleState) -> Any?)?,
        var isReady: Boolean = false,
        var isRunning: Boolean = false
    )

    // 按顺序执行 UI 任务，非 UI 部分在后台线程执行后回到主线程
    class UiThreadTaskQueue {
        private val queue: ConcurrentLinkedQueue<UIThreadTask> = ConcurrentLinkedQueue()

        fun enqueue(task: UIThreadTask) {
            // A task is ready only if nothing is queued ahead of it. Example: A, which has a
            // non-UI action, goes onto an empty queue, becomes ready and starts on the executor. B
            // then arrives, is not ready, and processNext returns because A is running. When A
            // completes on the main thread, A is polled, B is marked ready and B runs.
            task.isReady = queue.isEmpty()
            queue.offer(task)

            processNext()
        }

        /**
         * Expects task to be the head: runs its UI action with the background result, removes it,
         * readies the next task and continues.
         */
        private fun completeTask(task: UIThreadTask, nonUIThreadResult: Any?) {
            task.uiThreadAction.apply(nonUIThreadResult)
            queue.poll()
            queue.peek()?.isReady = true

            processNext()
        }

        fun processNext() {
            val head = queue.peek() ?: return

            if (!head.isReady || head.isRunning) {
                return
            }

            head.isRunning = true
            if (head.nonUIThreadAction != null) {
                // The finally block posts completion to the main handler even when the hook
                // throws, so later tasks are not left waiting; the result is then null and the
                // exception still propagates out of the executor task.
                AssemEnvironment.executor.execute {
                    var nonUIThreadResult: Any? = null
                    try {
                        nonUIThreadResult = head.nonUIThreadAction!!.invoke(
                            requireNotNull(head.owner as? AssemLifecycleState)
                        )
                    } finally {
                        LifecycleTasks.getMainHandler().post {
                            completeTask(head, nonUIThreadResult)
                        }
                    }
                }
            } else {
                // Without a non-UI action the task completes at once on the current thread, which
                // is why the sync dispatch paths see onAfterX run before their registry event when
                // the queue is empty.
                completeTask(head, null)
            }
        }
    }

    companion object {
        private var forceStageTracking: Boolean = false
    }
}
