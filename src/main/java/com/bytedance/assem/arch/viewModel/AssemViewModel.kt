/*
 * A base ViewModel that keeps its view state in a StateStore and acts as its own LifecycleOwner.
 * dispatch seeds and binds the store once, after which setState, Q, applyReducer and
 * syncItem2State all go through dispatcher.update, and asyncSubscribe forwards to the store's
 * async subscription. onCleared tears everything down once: data and service stores, registered
 * repositories, both coroutine scopes, then the store. Because dispatcher and lifecycleRef are
 * lateinit, dispatch must run before any state access, and lifecycleRef must be set before
 * lifecycle or lifecycleScope is read.
 */
package com.bytedance.assem.arch.viewModel

import android.util.SparseArray
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import assem.viewmodel.AsyncResult
import assem.viewmodel.ResultState1
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.AssemblerComponent
import java.lang.ref.WeakReference
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import repository.RepositoryHolder
import torravan.CoroutineScopeHolder
import torravan.SubscribeDefaults
import torravan.SubscribeParams
import torravan.Subscription

abstract class AssemViewModel<S : ViewState> : ViewModel(), LifecycleOwner {
    /**
     * The supervisor job keeps one failing child from cancelling its siblings, and Main.immediate
     * runs a launch at once when the caller is already on the main thread.
     */
    private val viewModelScopeHolder = CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Unlike viewModelScope, this uses plain Main, so work is always posted to the main looper
     * rather than run in place.
     */
    private val mainScopeHolder = CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main)

    @Volatile
    private var initialized = false
    private var isReady = false
    private var isActive = false
    private var isStateReady = false
    /**
     * Becomes non-null on the first dispatch, which then turns every later dispatch call into a
     * no-op.
     */
    private var state: S? = null
    lateinit var dispatcher: StateStore<S>

    lateinit var lifecycleRef: WeakReference<Lifecycle>

    private var delay = 0L
    private var dataStore: AssemblerComponent? = null
    private var serviceStore: AssemComponentProvider? = null
    private var cleared = false
    private val repositories = SparseArray<RepositoryHolder<*>>()

    /**
     * A side value folded with each new state in setStateInternal; that chain runs only while
     * current, reducer and observer are all non-null.
     */
    private var current: Any? = null
    private var reducer: ((Any, S) -> Any)? = null
    private var observer: Any? = null

    val viewModelScope: CoroutineScope
        get() = viewModelScopeHolder

    val mainScope: CoroutineScope
        get() = mainScopeHolder

    val lifecycleScope: CoroutineScope
        get() = lifecycle.coroutineScope

    /**
     * Throws UninitializedPropertyAccessException if dispatch has not yet assigned dispatcher.
     */
    val currentState: S
        get() = dispatcher.getState()

    /**
     * The state the view model starts with. Subclasses override this, or q(), the name some of
     * them give it.
     */
    protected open fun initialState(): S = q()

    /**
     * The default fails with the class name, so a subclass must override initialState or q before
     * dispatch can succeed.
     */
    protected open fun q(): S = throw IllegalStateException("${javaClass.name} has no initial state")

    fun isStateReady(): Boolean {
        return isStateReady
    }

    fun isActive(): Boolean {
        return isActive
    }

    fun dispatch(dispatcher: StateStore<S>, argsAcceptor: (S) -> S?) {
        // Only the first store is kept; a later call with a different store is ignored.
        if (state != null) return
        run {
            val newState = argsAcceptor(initialState())
            // The store gets its scope before its first state, and dispatcher is assigned before
            // onModelReady, so that hook can already read currentState.
            dispatcher.bindScope(viewModelScope)
            dispatcher.setState(newState as S)
            this.dispatcher = dispatcher
            state = newState
            isStateReady = true
            onModelReady()
            initialized = true
        }
    }

    fun setDataStore(dataStore: AssemblerComponent?) {
        this@AssemViewModel.dataStore = dataStore
    }

    fun getDataStore(): AssemblerComponent? {
        return dataStore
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
    open fun <OPT> registerRepository(assemRepository: RepositoryHolder<OPT>) {
        // Using the current size as the key numbers repositories 0, 1, 2 in registration order,
        // which the index loop in onCleared relies on.
        repositories.put(repositories.size(), assemRepository)
    }

    fun setDelay(delay: Long) {
        this.delay = delay
    }

    protected fun setStateInternal(reducer: S.() -> S) {
        dispatcher.update {
            // Runs inside the store's update block, so the side chain below sees each state
            // exactly as it is committed.
            val newState = reducer(this)
            // Passes the new state through the attached reducer and hands the result to the observer
            if (this@AssemViewModel.reducer != null && current != null && observer != null) {
                current = this@AssemViewModel.reducer!!(current!!, newState)
                @Suppress("UNCHECKED_CAST")
                (observer as (Any) -> Unit)(current!!)
            }
            newState
        }
    }

    /**
     * Replaces the state with the reducer's result; subscribers whose selected values changed are
     * called on the main thread.
     */
    fun setState(reducer: S.() -> S) = setStateInternal(reducer)

    /**
     * Runs the block with the current state and returns its result.
     */
    protected fun <R> withState(block: (S) -> R): R = block(currentState)

    // The short names some callers use: Q sets the state, W reads it, z is the current state and
    // r the view model's scope.
    fun Q(reducer: (S) -> S) = setStateInternal(reducer)

    fun <R> W(block: (S) -> R): R = block(currentState)

    fun z(): S = currentState

    fun r(): CoroutineScope = viewModelScope

    protected fun applyReducer(reducer: (S) -> S) {
        dispatcher.update(reducer)
    }

    /**
     * reducer must be a function of (S, item, payloads) returning S; anything else fails the cast
     * when the update block runs.
     */
    fun syncItem2State(
        item: Any?,
        payloads: List<Any?>?,
        reducer: Any,
        callback: ((Any?, List<Any?>?) -> Unit)? = null
    ) {
        dispatcher.update {
            @Suppress("UNCHECKED_CAST")
            val wrapper = (reducer as S.(Any?, List<Any?>?) -> S)(this, item, payloads)
            // The callback runs inside the update block, after the new state is computed but
            // before the store takes it.
            if (callback != null) {
                callback(item, payloads)
            }
            wrapper
        }
    }

    protected fun subscribeState(block: (S) -> Unit) {
        dispatcher.withState(block)
    }

    /**
     * Fails with IllegalArgumentException once the weakly held lifecycle has been collected.
     */
    override val lifecycle: Lifecycle
        get() = requireNotNull(lifecycleRef.get())

    fun <T> asyncSubscribe(
        prop: KProperty1<S, AsyncResult<T>>,
        lifecycleOwner: LifecycleOwner,
        config: SubscribeParams<ResultState1<AsyncResult<T>>> = SubscribeDefaults.defaultConfig(),
        onError: ((Throwable) -> Unit)? = null,
        onRequest: (() -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
        // the names some screens give the error and loading callbacks
        onFail: ((Throwable) -> Unit)? = null,
        onLoading: (() -> Unit)? = null
    ): Subscription {
        // When both are given, onError wins over onFail and onRequest over onLoading; the
        // always-true predicate lets every emission through.
        return dispatcher.subscribeAsyncInternal(
            lifecycleOwner,
            prop,
            config,
            { true },
            onError ?: onFail, onRequest ?: onLoading, onSuccess
        )
    }

    fun <T> asyncSubscribe(
        prop: KProperty1<S, AsyncResult<T>>,
        config: SubscribeParams<ResultState1<AsyncResult<T>>> = SubscribeDefaults.defaultConfig(),
        onError: ((Throwable) -> Unit)? = null,
        onRequest: (() -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ): Subscription {
        // With a null owner, the subscription is not tied to any caller's lifecycle.
        return dispatcher.subscribeAsyncInternal(
            null,
            prop,
            config,
            { true },
            onError, onRequest, onSuccess
        )
    }

    @CallSuper
    protected override fun onCleared() {
        // Guards against a second teardown, so stores and repositories are released only once.
        if (cleared) {
            return
        }
        cleared = true
        if (dataStore !== null) {
            dataStore!!.clear()
        }
        serviceStore?.apply {
            clear()
        }
        var i = 0
        val size = repositories.size()
        // Walks keys 0 to size-1, matching the keys assigned in registerRepository.
        while (i < size) {
            val repository = repositories.get(i)
            repository?.release()
            i++
        }
        // Cancelling both scopes stops coroutines launched in them before the store itself is
        // cleared.
        viewModelScope.cancel()
        mainScope.cancel()
        // dispatch may never have run, in which case there is no store to clear.
        if (::dispatcher.isInitialized)
            dispatcher.clear()
        super.onCleared()
    }

}
