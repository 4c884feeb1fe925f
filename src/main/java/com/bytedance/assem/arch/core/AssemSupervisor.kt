/*
 * Keeps the Assem pieces attached to one lifecycle owner and drives each of them through that
 * owner's lifecycle. attach registers a piece: it sets the piece's supervisor, parent and optional
 * interactor, and times the step when tracing is on. addAssem and attachAssem then hook this
 * object as a lifecycle observer on the main thread, or push a late piece straight to the current
 * state. onStateChanged maps each lifecycle event to a target state and passes it to
 * InstructionResult.dispatch for the matching pieces. ON_DESTROY also clears the stores, the piece
 * list and extras, and unhooks the observer.
 */
package com.bytedance.assem.arch.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import attribute.AttributeHolder
import attribute.AttributeKey
import attribute.AttributeStore
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.assem.arch.core.AssemEnvironment
import com.bytedance.assem.arch.core.AssemParent
import assem.performance.AssemInitPerformanceEvent
import assem.event.DurationReporter
import assem.event.DurationSample
import assem.event.TaskRunner
import assem.event.TraceConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AssemSupervisor(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context?,
    private val dataStore: AssemblerComponent,
    private val serviceStore: AssemComponentProvider
) : LifecycleEventObserver, AttributeHolder, AssemParent {

    private var skipAttach = false
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    private var rootView: View? = null
    /**
     * A copy-on-write list, so the dispatch loops iterate a snapshot and a piece added from
     * another thread mid-dispatch cannot raise ConcurrentModificationException.
     */
    val assems = CopyOnWriteArrayList<Assem>()
    private var viewCreated = false
    private val extras = ConcurrentHashMap<Any, Any>()
    private val observerList by lazy { arrayListOf<SentEventRepository>() }
    private val dataStoreLazy = lazy {
        dataStore ?: throw IllegalArgumentException("Required value was null.")
    }
    private val serviceStoreLazy = lazy {
        serviceStore ?: throw IllegalArgumentException("Required value was null.")
    }
    private val TAG = "AssemSupervisor"
    private val attributeStore = AttributeStore()
    /**
     * Computed once, on the first read of owner, so later changes to the parent chain are not
     * seen.
     */
    private val ownerLazy = lazy { rootOwner() }
    /**
     * 是否已注册生命周期观察者
     */
    @Volatile
    private var attached = false
    /**
     * A Handler bound to the main looper. It is created only when a call from a background thread
     * first has to post.
     */
    private val handlerLazy = lazy { BPEATransmitHandler(Looper.getMainLooper()) }
    private val handler: Handler by handlerLazy
    private val owner: LifecycleOwner
        get() = ownerLazy.value


    /**
     * attach sets isPreloaded only when the piece is already active at that moment, so a piece
     * added while inactive stays out of this list until something else sets isPreloaded.
     */
    fun getActive(): List<Assem> {
        return assems.filter {
            it.isPreloaded && it.active
        }
    }

    /**
     * Every observer add, observer remove and state check goes through this, so
     * AssemEnvironment.isLegacyOwner must give the same answer at add and at remove, or the
     * observer stays registered on the other lifecycle.
     */
    private val activeLifecycle: Lifecycle
        get() {
            return if (AssemEnvironment.isLegacyOwner()) {
                owner.lifecycle
            } else {
                lifecycleOwner.lifecycle
            }
        }

    /**
     * The data store is kept when AssemEnvironment.isRecycled() is true. Everything else is always
     * cleared, and removing the observer stops further events reaching this supervisor.
     */
    private fun clearAll() {
        if (!AssemEnvironment.isRecycled()) {
            dataStore().clear()
        }
        serviceStore().clear()
        assems.clear()
        extras.clear()
        activeLifecycle.removeObserver(this)
        rootView = null
    }

    /**
     * Climbs while both the current node and its parent are Assem. Example: A.parent is Assem B
     * and B.parent is a fragment, so this returns B, not the fragment.
     */
    private fun rootOwner(): LifecycleOwner {
        var root: LifecycleOwner = lifecycleOwner
        if (lifecycleOwner !is Assem) {
            return root
        }
        while (root is Assem && root.parent is Assem) {
            root = (root.parent as Assem)
        }
        return root
    }

    /**
     * Unlike the other dispatchers, this one filters on active only, so a piece that is active but
     * not preloaded still receives CREATED.
     */
    private fun onCreateDispatch() {
        if (AssemEnvironment.isTracing()) {
            runCatching { AssemEnvironment.flushTrace() }
        }
        assems.filter {
            it.active
        }.forEach {
            InstructionResult.dispatch(Lifecycle.State.CREATED, it)
        }
    }

    /**
     * After ON_PAUSE the owner is back in STARTED, so pieces are moved down one step to match it.
     */
    private fun onPauseDispatch() {
        if (AssemEnvironment.isTracing()) {
            runCatching { AssemEnvironment.flushTrace() }
        }
        assems
            .filter { it.active && it.isPreloaded }
            .forEach {
                InstructionResult.dispatch(Lifecycle.State.STARTED, it)
            }

    }

    private fun onResumeDispatch() {
        if (AssemEnvironment.isTracing()) {
            runCatching { AssemEnvironment.flushTrace() }
        }
        assems
            .filter { it.active && it.isPreloaded }
            .forEach {
                InstructionResult.dispatch(Lifecycle.State.RESUMED, it)
            }
    }

    private fun onStartDispatch() {
        if (AssemEnvironment.isTracing()) {
            runCatching { AssemEnvironment.flushTrace() }
        }
        assems
            .filter { it.active && it.isPreloaded }
            .forEach {
                InstructionResult.dispatch(Lifecycle.State.STARTED, it)
            }
    }

    /**
     * After ON_STOP the owner is back in CREATED, and pieces follow it to that state.
     */
    private fun onStopDispatch() {
        if (AssemEnvironment.isTracing()) {
            runCatching { AssemEnvironment.flushTrace() }
        }
        assems
            .filter { it.active && it.isPreloaded }
            .forEach {
                InstructionResult.dispatch(Lifecycle.State.CREATED, it)
            }
    }

    /**
     * Reaches every piece whatever its active or preloaded flags, then clears the list. A second
     * call therefore dispatches to nobody and only clears again.
     */
    fun onDestroyDispatch() {
        if (AssemEnvironment.isTracing()) {
            runCatching { AssemEnvironment.flushTrace() }
        }
        assems.forEach {
            InstructionResult.dispatch(Lifecycle.State.DESTROYED, it)
        }
        clearAll()
    }

    /**
     * 主动触发detach
     */
    fun detachActive() {
        // Only tells the pieces to detach; they stay in assems.
        assems.filter {
            it.active && it.isPreloaded
        }.forEach {
            it.dispatchDetach()
        }
    }

    fun attach(assem: Assem, interactor: Interactor?): Boolean {
        // INITIALIZED is the lowest state above DESTROYED, so this returns false, without adding
        // the piece, only when the owner is already destroyed.
        if (activeLifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED).not()) {
            AssemEnvironment.flushTrace()
            return false
        }
        // Adding the same instance twice throws IllegalStateException through error().
        if (assems.contains(assem)) {
            error("This assem has already existed: $assem")
        }
        val tag = assem.hashCode().toString()
        val event = AssemInitPerformanceEvent
        if (TraceConfig.isEnabled()) {
            if (TaskRunner.listeners().size > 0) {
                TaskRunner.listeners().forEach { it.onBegin(event) }
            }
            if (DurationReporter.shouldReport(event)) {
                // The start time is read now on the calling thread; only the map write is posted.
                val startTime = TaskRunner.now()
                TaskRunner.post {
                    TaskRunner.startTimes().put(TaskRunner.keyOf(event, tag), startTime)
                }
            }
        }
        // Supervisor and parent are set before the piece enters the list, and the interactor is
        // flushed before observers hear of the piece.
        assem.supervisor = this
        assem.parent = lifecycleOwner
        if (interactor != null) {
            assem.interactor = interactor
            interactor.setAssem(assem)
            interactor.flush()
        }
        assems.add(assem)
        if (assem.active) {
            assem.isPreloaded = true
        }
        dispatchAssemAdded(observers, assem)
        if (TraceConfig.isEnabled()) {
            if (TaskRunner.listeners().size > 0) {
                TaskRunner.listeners().forEach { it.onEnd(event) }
            }
            if (DurationReporter.shouldReport(event)) {
                val endTime = TaskRunner.now()
                // Checked before posting, so the sample records the thread that ran attach, not
                // the one that runs the posted block.
                val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                TaskRunner.post {
                    // With no stored start, for instance when shouldReport was false at the start,
                    // the sample is dropped. shouldReport is checked again because it may have
                    // changed since.
                    val startTime = TaskRunner.startTimes().remove(TaskRunner.keyOf(event, tag)) ?: return@post
                    if (!DurationReporter.shouldReport(event)) {
                        return@post
                    }
                    val sample = DurationSample()
                    // Duration is end minus start in TaskRunner.now units; for example, start 1000
                    // and end 1012 give 12.
                    sample.setDuration(endTime - startTime)
                    sample.setTag(tag)
                    sample.setMainThread(isMainThread)
                    DurationReporter.report(event, sample)
                }
            }
        }
        return true
    }

    fun notifyChild(child: Assem, isActive: Boolean) {
        // Forwards the child and its active flag to the observers; the piece list is not changed.
        dispatchAttach(observers, child, isActive)
    }

    fun getContext(): Context? {
        return context
    }


    fun getAssemList(): List<Assem> {
        return assems
    }

    private val observers: ArrayList<SentEventRepository>
        get() {
            return observerList
        }

    fun dataStore(): AssemblerComponent {
        return dataStoreLazy.value
    }

    fun serviceStore(): AssemComponentProvider {
        return serviceStoreLazy.value
    }

    /**
     * create only forwards its arguments to the constructor.
     */
    companion object Factory {
        fun create(
            lifecycleOwner: LifecycleOwner,
            context: Context?,
            dataStore: AssemblerComponent,
            serviceStore: AssemComponentProvider
        ): AssemSupervisor {
            return AssemSupervisor(
                lifecycleOwner,
                context,
                dataStore,
                serviceStore
            )
        }
    }

    /**
     * Attributes are held in attributeStore rather than in extras.
     */
    override fun addAttributes(map: Map<AttributeKey<*>, Any>) {
        attributeStore.addAttributes(map)
    }

    override fun attributes(): Map<AttributeKey<*>, Any> {
        return attributeStore.attributes()
    }

    fun getLifecycle(): LifecycleOwner {
        return lifecycleOwner
    }

    /**
     * 添加
     */
    override fun addAssem(assem: Assem?) {
        // Only a DESTROYED owner is refused; an owner in INITIALIZED is still accepted.
        if (activeLifecycle.currentState <= Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("assembler parent is already destroyed!")
        }
        attachAssem(assem)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun attachAssem(assem: Assem?) {
        if (AssemEnvironment.isTracing()) {
            runCatching { AssemEnvironment.flushTrace() }
        }
        val runnable = Runnable {
            if (assem == null) {
                // Adding an observer to an androidx lifecycle replays events up to the current
                // state, so every piece already in assems catches up. Removing and re-adding
                // forces that replay again.
                if (!attached) {
                    attached = true
                    activeLifecycle.addObserver(this)
                } else {
                    activeLifecycle.removeObserver(this)
                    activeLifecycle.addObserver(this)
                }

            } else {
                // The first hook-up relies on the replay, which reaches every piece then in
                // assems, this one included if attach already added it.
                if (attached.not()) {
                    attached = true
                    if (AssemEnvironment.isTracing()) {
                        runCatching { AssemEnvironment.flushTrace() }
                    }
                    activeLifecycle.addObserver(this@AssemSupervisor)
                } else if (AssemEnvironment.isReady().not()) {
                    // From STARTED upward only this piece is pushed to the current state; below
                    // that the observer is re-added, and the replay runs for all pieces.
                    if (activeLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        if (AssemEnvironment.isTracing()) {
                            runCatching { AssemEnvironment.flushTrace() }
                        }
                        InstructionResult.dispatch(activeLifecycle.currentState, assem)
                    } else {
                        if (AssemEnvironment.isTracing()) {
                            runCatching { AssemEnvironment.flushTrace() }
                        }
                        activeLifecycle.removeObserver(this)
                        activeLifecycle.addObserver(this)
                    }
                } else if (activeLifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    if (AssemEnvironment.isTracing()) {
                        runCatching { AssemEnvironment.flushTrace() }
                    }
                    InstructionResult.dispatch(activeLifecycle.currentState, assem)
                }
            }
        }

        // Observer changes must happen on the main thread, so calls from other threads are posted
        // to the main-looper handler and run later.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }

    /**
     * Events outside these six, such as ON_ANY, are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (AssemEnvironment.isTracing()) {
            runCatching { AssemEnvironment.flushTrace() }
        }
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreateDispatch()
            }
            Lifecycle.Event.ON_START -> {
                onStartDispatch()
            }
            Lifecycle.Event.ON_RESUME -> {
                onResumeDispatch()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPauseDispatch()
            }
            Lifecycle.Event.ON_STOP -> {
                onStopDispatch()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroyDispatch()
            }
            else -> {
            }
        }
    }


    fun getRootView(): View? = rootView

    /** The view the pieces are laid into (a fragment's view), once [startView] gave it. */
    val decorView: View?
        get() = rootView

    /**
     * Sets the same field as setRootView, but cannot clear it.
     */
    fun startView(view: View) {
        rootView = view
    }

    /** The owner's view exists: every piece added so far is driven up to the owner's state. */
    fun assemble() = attachAssem(null)

    /** The owner's view is gone: its pieces are destroyed and the stores cleared. */
    fun disassemble() = onDestroyDispatch()

    /**
     * Passing null drops the view reference, as clearAll does.
     */
    fun setRootView(root: View?) {
        rootView = root
    }

    /**
     * Only stored here and read back through isSkipAttach.
     */
    fun setSkipAttach(skip: Boolean) {
        skipAttach = skip
    }

    fun isSkipAttach(): Boolean {
        return skipAttach
    }

    /** Whether a UI piece of this supervisor has made its view. */
    fun isViewCreated(): Boolean = viewCreated

    /**
     * Only stored here and read back through isViewCreated.
     */
    fun setViewCreated(created: Boolean) {
        viewCreated = created
    }
}
