package com.bytedance.assem.arch.viewModel

import app.scope.MainThreads
import android.os.Looper
import android.util.SparseArray
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import bb.CacheItem
import bb.FastScope
import bb.ScopeFactory
import bb.SubscribeDefaults
import bb.SubscribeParams
import bb.Subscription
import com.bytedance.assem.arch.viewModel.ViewState
import app.scope2.VScope
import app.bindings.ThreadStickyScheduler
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.AssemblerComponent
import h32.HandlerDispatchers
import java.lang.ref.WeakReference
import ja.TaskRunner
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kz1.DisposableContainer
import na.AssemEnvironment
import assem.viewmodel.AsyncResult
import na.ResultState
import ta.BaseService
import ta.RepositoryHolder
import assem.performance.ViewModelSubscribePerformanceEvent
import assem.performance.ViewModelSubscribePerformanceParams

abstract class AssemViewModel<S : ViewState> : ViewModel(), LifecycleOwner {
    private val viewModelScopeHolder: CacheItem = ScopeFactory.forViewModel(this)
    private val mainScopeHolder: CacheItem = ScopeFactory.forMain(this)
    private val mainScopeLazy: CoroutineScope by lazy { mainScope }
    private val fastScope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) {
        FastScope(
            SupervisorJob() + HandlerDispatchers.from(
                ScopeFactory.forLooper(Looper.getMainLooper(), true),
                "fast-main"
            )
        )
    }
    private val disposables: DisposableContainer by lazy { DisposableContainer() }
    private val repositories = SparseArray<RepositoryHolder<*>>()

    @Volatile
    private var initialized = false
    private var isReady = false
    private var isActive = false
    private var isStateReady = false
    private var state: S? = null
    lateinit var dispatcher: StateStore<S>

    lateinit var lifecycleRef: WeakReference<Lifecycle>

    private var delay = 0L
    private var dataStore: AssemblerComponent? = null
    private var producerRef: WeakReference<(() -> VScope)?>? = null
    private var serviceStore: AssemComponentProvider? = null
    private var cleared = false

    private var current: Any? = null
    private var reducer: ((Any, S) -> Any)? = null
    private var observer: Any? = null

    val viewModelScope: CoroutineScope
        get() = viewModelScopeHolder.value

    val mainScope: CoroutineScope
        get() = mainScopeHolder.value

    val lifecycleScope: CoroutineScope
        get() = getLifecycle().coroutineScope

    val currentState: S
        get() = dispatcher.state

    protected abstract fun initialState(): S

    fun isStateReady(): Boolean {
        return isStateReady
    }

    fun isActive(): Boolean {
        return isActive
    }

    fun dispatch(dispatcher: StateStore<S>, argsAcceptor: (S) -> S?) {
        // A non-null state means dispatch already ran, so any later call is ignored and the first
        // store stays bound.
        if (state != null) return
        traceHook()
        MainThreads.runVoidOrRethrow {
            val newState = argsAcceptor(initialState())
            dispatcher.bindScope(viewModelScope)
            // The reducer result is cast to S without a check, so argsAcceptor must not return
            // null here.
            dispatcher.prepare(newState as S)
            // The store is assigned only after it is bound and prepared, so readers of dispatcher
            // never see an unprepared store.
            this.dispatcher = dispatcher
            state = newState
            onModelReady()
            // Set last, after onModelReady, so initialized is true only once the model is fully
            // set up.
            initialized = true
        }
        traceHook()
    }

    fun setDataStore(dataStore: AssemblerComponent?) {
        this@AssemViewModel.dataStore = dataStore
    }

    fun getDataStore(): AssemblerComponent? {
        return dataStore
    }

    fun setProducer(producer: (() -> VScope)?) {
        // Held weakly, so getProducer returns null once nothing else keeps the lambda alive.
        producerRef = WeakReference(producer)
    }

    fun getProducer(): (() -> VScope)? {
        return producerRef?.get()
    }

    fun setServiceStore(serviceStore: AssemComponentProvider?) {
        this.serviceStore = serviceStore
    }

    open fun isReady(): Boolean {
        return isReady
    }

    protected open fun onModelReady() {}

    /**
     * 注册 Repository，不需要手动释放
     *
     * @param assemRepository 协议
     * @param OPT             协议类型
     */
    @MainThread
    open fun <OPT : BaseService> registerRepository(assemRepository: RepositoryHolder<OPT>) {
        // Keys are assigned in insertion order from zero, which lets onCleared walk them by index
        // 0 until size.
        repositories.put(repositories.size(), assemRepository)
    }

    fun setDelay(delay: Long) {
        this.delay = delay
    }

    protected fun setStateInternal(reducer: (S) -> S) {
        dispatcher.setState {
            val newState = MainThreads.invokeOrRethrow { reducer(this) }
            // Passes the new state through the attached reducer and hands the result to the observer
            if (this@AssemViewModel.reducer != null && current != null && observer != null) {
                // Each state change folds into current, e.g. a counting reducer with current 2
                // yields 3 after one update, and the observer receives 3.
                current = this@AssemViewModel.reducer!!(current!!, newState)
                @Suppress("UNCHECKED_CAST")
                (observer as (Any) -> Unit)(current!!)
            }
            traceHook()
            newState
        }
    }

    protected fun applyReducer(reducer: (S) -> S) {
        dispatcher.update(reducer)
    }

    fun syncItem2State(
        item: Any?,
        payloads: List<Any?>?,
        reducer: Any,
        callback: ((Any?, List<Any?>?) -> Unit)? = null
    ) {
        traceHook()
        dispatcher.setState {
            @Suppress("UNCHECKED_CAST")
            val wrapper = (reducer as S.(Any?, List<Any?>?) -> S)(this, item, payloads)
            // The callback runs inside the state update, after the new state is computed but
            // before it is returned.
            if (callback != null) {
                callback(item, payloads)
            }
            wrapper
        }
    }

    protected fun subscribeState(block: (S) -> Unit) {
        dispatcher.withState(wrapForMainThread(block))
    }

    private fun wrapForMainThread(block: (S) -> Unit): (S) -> Unit {
        // Only with the dev option is each delivery routed through MainThreads; otherwise the
        // block is passed on unchanged.
        return if (AssemEnvironment.isDevOption()) {
            {
                MainThreads.runVoidOrRethrow {
                    block(it)
                }
            }
        } else {
            block
        }
    }

    override fun getLifecycle(): Lifecycle {
        // Throws IllegalArgumentException if the lifecycle has been collected or was never set;
        // lifecycleRef is lateinit, so reading it before assignment throws too.
        return requireNotNull(lifecycleRef.get())
    }

    fun <T> asyncSubscribe(
        prop: KProperty1<S, AsyncResult<T>>,
        lifecycleOwner: LifecycleOwner,
        config: SubscribeParams<ResultState<AsyncResult<T>>> = SubscribeDefaults.defaultConfig(),
        onError: ((Throwable) -> Unit)? = null,
        onRequest: (() -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ): Subscription {
        return TaskRunner.trace(ViewModelSubscribePerformanceEvent, ViewModelSubscribePerformanceParams(this)) {
            dispatcher.subscribeResult(
                lifecycleOwner,
                prop,
                config,
                ThreadStickyScheduler(), { true },
                onError, onRequest, onSuccess
            )
        }
    }

    fun <T> asyncSubscribe(
        prop: KProperty1<S, AsyncResult<T>>,
        config: SubscribeParams<ResultState<AsyncResult<T>>> = SubscribeDefaults.defaultConfig(),
        onError: ((Throwable) -> Unit)? = null,
        onRequest: (() -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ): Subscription {
        return TaskRunner.trace(ViewModelSubscribePerformanceEvent, ViewModelSubscribePerformanceParams(this)) {
            dispatcher.subscribeResult(
                null,
                prop,
                config,
                ThreadStickyScheduler(), { true },
                onError, onRequest, onSuccess
            )
        }
    }

    @CallSuper
    protected override fun onCleared() {
        // Guards against running teardown twice, since it cancels scopes and releases
        // repositories.
        if (cleared) {
            return
        }
        cleared = true
        // With async module release enabled, the data store is left uncleared here.
        if (!AssemEnvironment.isAsyncModuleRelease()) {
            if (dataStore !== null) {
                dataStore!!.clear()
            }
        }
        serviceStore?.apply {
            clear()
        }
        // Dropping the producer reference before release keeps getProducer returning null during
        // teardown.
        producerRef = null
        var i = 0
        val size = repositories.size()
        while (i < size) {
            val repository = repositories.get(i)
            repository?.release()
            i++
        }
        viewModelScope.cancel()
        mainScope.cancel()
        // fastScope is lazy, so reading it here creates the scope only to cancel it if it was
        // never used.
        fastScope.cancel()
        disposables.clear()
        // dispatch may never have run, and touching an uninitialized lateinit store would throw.
        if (::dispatcher.isInitialized)
            dispatcher.clear()
        // Called last so the base ViewModel teardown follows the release of everything owned here.
        super.onCleared()
    }

    // Runs the environment's trace hook when enabled; any failure there is ignored
    private fun traceHook() {
        val environment = AssemEnvironment
        if (environment.isTraceEnabled()) {
            // Tracing must never break a state update, so any Throwable from the hook is
            // swallowed.
            try {
                environment.trace()
            } catch (e: Throwable) {
            }
        }
    }
}
