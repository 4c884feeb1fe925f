package app.bindings

import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.Pair2
import assem.viewmodel.Quad
import assem.viewmodel.Quint
import assem.viewmodel.ResultState1
import assem.viewmodel.ResultState3
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.StateStore
import com.bytedance.assem.arch.viewModel.ViewState
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import torravan.SubscribeParams
import torravan.Subscription

/**
 * The state store behind each AssemViewModel: it holds one state, replaces it through reducers and
 * hands each subscriber the part of it the subscriber selected, on the main thread, whenever that
 * part changes.
 */
open class ViewModelBinder<S : ViewState> : StateStore<S> {
  private val lock = Any()
  private val mainHandler = Handler(Looper.getMainLooper())
  private val subscriptions = CopyOnWriteArrayList<StateSubscription<S, *>>()

  @Volatile
  private var state: S? = null
  private var scope: CoroutineScope? = null

  /**
   * The state must be set (setState) before the first reduce, update, getState, withState or
   * subscribe call.
   */
  override fun getState(): S = checkNotNull(state) { "The state of this store is not set yet" }

  override fun setState(state: S) {
    synchronized(lock) { this.state = state }
    dispatch(state)
  }

  /**
   * The reducer runs at once on the calling thread, under the store's lock, so reducers never
   * interleave; subscribers hear of the new state on the main thread.
   */
  override fun update(reducer: S.() -> S) {
    val newState = synchronized(lock) {
      val old = getState()
      val new = old.reducer()
      if (new == old) return
      state = new
      new
    }
    dispatch(newState)
  }

  /**
   * Same as update.
   */
  override fun reduce(reducer: S.() -> S) = update(reducer)

  /**
   * The block receives the current state.
   */
  override fun withState(block: S.() -> Unit) {
    getState().block()
  }

  override fun bindScope(scope: CoroutineScope) {
    this.scope = scope
  }

  /**
   * Subclasses that override clear must call super, or their subscriptions stay alive.
   */
  @CallSuper
  override fun clear() {
    // Disposes every registered subscription at once; subscriptions made after this are not
    // affected by the earlier call.
    for (s in subscriptions) s.dispose()
    subscriptions.clear()
  }

  private fun dispatch(newState: S) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      deliver(newState)
    } else {
      mainHandler.post { deliver(getState()) }
    }
  }

  // States to hand on, in order (main thread only): a state that a subscriber sets while one is being
  // handed on waits until every subscriber has had that one, so each hears of the states in order
  // and ends on the newest.
  private val waiting = ArrayDeque<S>()
  private var delivering = false

  private fun deliver(state: S) {
    waiting.addLast(state)
    if (delivering) return
    delivering = true
    try {
      while (waiting.isNotEmpty()) {
        val next = waiting.removeFirst()
        for (s in subscriptions) s.onState(next)
      }
    } finally {
      delivering = false
      waiting.clear()
    }
  }

  private fun <T> subscribe(
    owner: LifecycleOwner?,
    config: SubscribeParams<T>,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    mapper: (S) -> T,
    subscriber: (T) -> Unit,
  ): Subscription {
    val subscription = StateSubscription(this, owner, config, isActive, onError, mapper, subscriber)
    subscriptions += subscription
    val startWith = state
    val start = {
      subscription.observeLifecycle()
      if (startWith != null) subscription.onState(getState())
    }
    if (Looper.myLooper() == Looper.getMainLooper()) start() else mainHandler.post(start)
    return subscription
  }

  internal fun remove(subscription: StateSubscription<S, *>) {
    subscriptions.remove(subscription)
  }

  override fun <A> selectSubscribeInternal(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    config: SubscribeParams<ResultState1<A>>,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: (A) -> Unit,
  ): Subscription =
    subscribe(owner, config, isActive, onError, { ResultState1(prop1.get(it)) }) { subscriber(it.a) }

  override fun <A, B> selectSubscribeInternal(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    config: SubscribeParams<Pair2<A, B>>,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: (A, B) -> Unit,
  ): Subscription =
    subscribe(owner, config, isActive, onError, { Pair2(prop1.get(it), prop2.get(it)) }) {
      subscriber(it.a, it.b)
    }

  override fun <A, B, C> selectSubscribeInternal(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    config: SubscribeParams<ResultState3<A, B, C>>,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: (A, B, C) -> Unit,
  ): Subscription =
    subscribe(owner, config, isActive, onError, { ResultState3(prop1.get(it), prop2.get(it), prop3.get(it)) }) {
      subscriber(it.a, it.b, it.c)
    }

  override fun <A, B, C, D> selectSubscribeInternal(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    prop4: KProperty1<S, D>,
    config: SubscribeParams<Quad<A, B, C, D>>,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: (A, B, C, D) -> Unit,
  ): Subscription =
    subscribe(owner, config, isActive, onError, {
      Quad(prop1.get(it), prop2.get(it), prop3.get(it), prop4.get(it))
    }) { subscriber(it.a, it.b, it.c, it.d) }

  override fun <A, B, C, D, E> selectSubscribeInternal(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    prop4: KProperty1<S, D>,
    prop5: KProperty1<S, E>,
    config: SubscribeParams<Quint<A, B, C, D, E>>,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: (A, B, C, D, E) -> Unit,
  ): Subscription =
    subscribe(owner, config, isActive, onError, {
      Quint(prop1.get(it), prop2.get(it), prop3.get(it), prop4.get(it), prop5.get(it))
    }) { subscriber(it.a, it.b, it.c, it.d, it.e) }

  /**
   * Only the matching callback fires per change; a null callback makes that state silent. An
   * error state goes to onError.
   */
  override fun <R> subscribeAsyncInternal(
    owner: LifecycleOwner?,
    prop: KProperty1<S, AsyncResult<R>>,
    config: SubscribeParams<ResultState1<AsyncResult<R>>>,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    onLoading: (() -> Unit)?,
    onSuccess: ((R) -> Unit)?,
  ): Subscription =
    subscribe(owner, config, isActive, onError, { ResultState1(prop.get(it)) }) {
      when (val data = it.a) {
        is LoadingState -> onLoading?.invoke()
        is ErrorState -> onError?.invoke(data.error)
        is SuccessState -> onSuccess?.invoke(data.getValue())
        else -> {}
      }
    }

  /**
   * One subscriber: it selects a value from each state and is called when that value differs
   * (by the config's comparer) from the last one it got. With an owner it is called only while the
   * owner is at least STARTED, gets the latest value when the owner starts again, and ends when
   * the owner is destroyed.
   */
  internal class StateSubscription<S : ViewState, T>(
    private val store: ViewModelBinder<S>,
    private val owner: LifecycleOwner?,
    private val config: SubscribeParams<T>,
    private val isActive: (() -> Boolean)?,
    private val onError: ((Throwable) -> Unit)?,
    private val mapper: (S) -> T,
    private val subscriber: (T) -> Unit,
  ) : Subscription, LifecycleEventObserver {
    private var hasLast = false
    private var last: T? = null
    private var pending: S? = null

    @Volatile
    override var isDisposed: Boolean = false
      private set

    fun observeLifecycle() {
      if (owner == null || isDisposed) return
      if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        dispose()
      } else {
        owner.lifecycle.addObserver(this)
      }
    }

    private fun canDeliver(): Boolean =
      owner == null || owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    fun onState(state: S) {
      if (isDisposed) return
      if (!canDeliver()) {
        pending = state
        return
      }
      pending = null
      if (isActive != null && !isActive.invoke()) return
      try {
        val value = mapper(state)
        @Suppress("UNCHECKED_CAST")
        if (hasLast && !config.forceUpdate && config.comparer.compare(last as T, value)) return
        hasLast = true
        last = value
        subscriber(value)
      } catch (t: Throwable) {
        onError?.invoke(t) ?: throw t
      }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
      if (event == Lifecycle.Event.ON_DESTROY) {
        dispose()
        return
      }
      val waiting = pending
      if (waiting != null && canDeliver()) onState(waiting)
    }

    override fun dispose() {
      if (isDisposed) return
      isDisposed = true
      pending = null
      store.remove(this)
      owner?.let { o ->
        if (Looper.myLooper() == Looper.getMainLooper()) o.lifecycle.removeObserver(this)
      }
    }
  }
}
