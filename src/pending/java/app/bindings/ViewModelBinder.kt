package app.bindings

import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import bb.SubscribeParams
import bb.Subscription
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.viewModel.StateStore
import com.bytedance.assem.arch.viewModel.internal.LifecycleAwareObserver
import com.bytedance.assem.arch.viewModel.internal.SelectSubscribeMapped3
import db.MainScheduler
import db.StateStoreImpl
import db.StoreDelegate
import jz1.Observable
import jz1.Scheduler
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kz1.CompositeDisposable
import kz1.Disposable
import mz1.Consumer
import na.AssemEnvironment
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import na.Pair2
import na.Quad
import na.Quint
import na.ResultState1
import na.ResultState3
import assem.viewmodel.SuccessState
import p02.ActivityResultCallback
import p02.Consumer4
import p02.Consumer5
import ui.util.VisibilityMonitor
import zz1.Schedulers

internal class ViewModelBinder<S : ViewState> : StateStore<S> {
  private val disposables = CompositeDisposable()
  override lateinit var defaultState: S
  override lateinit var scope: CoroutineScope

  /**
   * Every subscription gets a fresh upstream from the same store, so all subscribers see one
   * shared state sequence.
   */
  private fun createUpstream(): Observable<S> = getStore().b()

  /**
   * The store is built lazily because defaultState is lateinit; it must be assigned before the
   * first reduce, update, getState, withState or subscribe call, or the property access throws.
   */
  private val storeLazy: Lazy<StoreDelegate<S>> = lazy {
    StateStoreImpl(
      defaultState,
      Schedulers.from(AssemEnvironment.executor())
    )
  }

  private fun getStore(): StoreDelegate<S> = storeLazy.value

  private fun <T> subscribeSource(
    source: Observable<T>,
    lifecycleOwner: LifecycleOwner?,
    uniqueOnly: Boolean,
    force: Boolean,
    observeOn: Scheduler?,
    proxy: VisibilityMonitor,
    onError: ((Throwable) -> Unit)?,
    subscriber: (T) -> Unit
  ): Disposable {
    // Without an owner the stream is bound to no lifecycle; it ends only when the binder is
    // cleared or the returned disposable is disposed.
    return if (lifecycleOwner == null) {
      val observeOnSource = if (observeOn != null) {
        source.m(observeOn)
      } else source
      observeOnSource
        .s(
          SubscriberConsumer(subscriber),
          Consumer {
            (onError ?: defaultErrorHandler())(it)
          })
        .disposeOnClear()
    } else {
      // The observer receives !uniqueOnly, so the flag is inverted here; force is always false
      // from every subscribe method in this class.
      val observer = LifecycleAwareObserver(
        lifecycleOwner, !uniqueOnly, force, proxy, subscriber, onError ?: defaultErrorHandler()
      ) {
        disposables.c(it)
      }
      val observeOnSource = if (observeOn != null) {
        source.m(observeOn)
      } else source
      // The lifecycle observer is subscribed and also registered for clearing, so clear() disposes
      // it even if the owner never reaches its end state.
      observeOnSource.w(observer).disposeOnClear()
    }
  }

  /**
   * reduce and update both pass a reducer to the store but through different store calls, so they
   * are not interchangeable.
   */
  override fun reduce(reducer: (S) -> S) {
    getStore().a(reducer)
  }

  /**
   * Subclasses that override clear must call super, or their subscriptions stay alive.
   */
  @CallSuper
  override fun clear() {
    // Disposes every registered subscription at once; subscriptions made after this are not
    // affected by the earlier call.
    disposables.e()
  }

  override fun <A, B, C, D, E> subscribeFive(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    prop4: KProperty1<S, D>,
    prop5: KProperty1<S, E>,
    config: SubscribeParams<Quint<A, B, C, D, E>>,
    inactiveEventHolder: EvictEventHolder?,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: Consumer5<in A, in B, in C, in D, in E, Unit>
  ): Subscription {
    // Unpacks the mapped tuple so the caller's consumer receives the five values as separate
    // arguments.
    val subscriberConsumer: (Quint<A, B, C, D, E>) -> Unit =
      { data ->
        subscriber(
          data.a(),
          data.b(),
          data.c(),
          data.d(),
          data.e()
        )
      }
    // The property reads happen on each emitted state; a throwing getter reaches the error
    // handler, not the subscriber.
    val mapper: (S) -> Quint<A, B, C, D, E> = {
      Quint(prop1.get(it), prop2.get(it), prop3.get(it), prop4.get(it), prop5.get(it))
    }
    val quinCornerShape = CornerShape(mapper)
    val evictTargetAware =
      SelectSubscribeMapped3(isActive)
    // The cache eviction step comes before mapping, so eviction sees whole states and isActive
    // decides from the full state, not the five picked values.
    val upstream = CacheEvictor.evict(createUpstream(), inactiveEventHolder, evictTargetAware)
      .l(quinCornerShape)
      .e(config.a()).run {
        // When config.d() is set, a count of 1 is passed to q on the mapped, filtered stream;
        // otherwise the stream is left unchanged.
        return@run if (config.d()) {
          this.q(1L)
        } else {
          this
        }
      }
    val executor = AssemEnvironment.executor()
    val disposable = subscribeSource(
      upstream,
      owner,
      config.f(),
      false,
      if (config.b()) Schedulers.from(executor) else MainScheduler.get(),
      config.c(),
      onError,
      SentEventRepository(config, subscriberConsumer)
    )
    // The returned subscription wraps the same disposable that clear() also disposes, so either
    // may end it first.
    return SubscriptionFactory.create(disposable)
  }

  override fun <A, B, C, D> subscribeFour(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    prop4: KProperty1<S, D>,
    config: SubscribeParams<Quad<A, B, C, D>>,
    inactiveEventHolder: EvictEventHolder?,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: Consumer4<in A, in B, in C, in D, Unit>
  ): Subscription {
    val mapper: (S) -> Quad<A, B, C, D> = {
      Quad(
        prop1.get(it),
        prop2.get(it),
        prop3.get(it),
        prop4.get(it)
      )
    }
    val quadSubscriber: (Quad<A, B, C, D>) -> Unit = {
      subscriber(it.a(), it.b(), it.c(), it.d())
    }
    val quadCornerShape = CornerShape(mapper)
    val evictTargetAware = SelectSubscribeMapped3(isActive)
    val upstream = CacheEvictor.evict(createUpstream(), inactiveEventHolder, evictTargetAware)
      .l(quadCornerShape)
      .e(config.a()).run {
        return@run if (config.d()) {
          this.q(1L)
        } else {
          this
        }
      }
    val executor = AssemEnvironment.executor()
    val disposable = subscribeSource(
      upstream,
      owner,
      config.f(),
      false,
      if (config.b()) Schedulers.from(executor) else MainScheduler.get(),
      config.c(),
      onError,
      SentEventRepository(config, quadSubscriber)
    )
    return SubscriptionFactory.create(disposable)
  }

  override fun <A, B, C> subscribeThree(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    config: SubscribeParams<ResultState3<A, B, C>>,
    inactiveEventHolder: EvictEventHolder?,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: ActivityResultCallback<in A, in B, in C, Unit>
  ): Subscription {
    val consumer: (ResultState3<A, B, C>) -> Unit = {
      subscriber(it.a(), it.b(), it.c())
    }
    val mapper = CornerShape {
      ResultState3(prop1.get(it), prop2.get(it), prop3.get(it))
    }
    val evictTargetAware =
      SelectSubscribeMapped3(isActive)
    val upstream = CacheEvictor.evict(createUpstream(), inactiveEventHolder, evictTargetAware)
      .l(mapper)
      .e(config.a()).run {
        return@run if (config.d()) {
          this.q(1L)
        } else {
          this
        }
      }
    val executor = AssemEnvironment.executor()
    val disposable = subscribeSource(
      upstream,
      owner,
      config.f(),
      false,
      if (config.b()) Schedulers.from(executor) else MainScheduler.get(),
      config.c(),
      onError,
      SentEventRepository(config, consumer)
    )
    return SubscriptionFactory.create(disposable)
  }

  override fun getState(): S {
    return getStore().getState()
  }

  override fun <A> subscribeOne(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    config: SubscribeParams<ResultState1<A>>,
    inactiveEventHolder: EvictEventHolder?,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: (A) -> Unit
  ): Subscription {
    val subscribeFun: (ResultState1<A>) -> Unit = {
      subscriber(it.a())
    }
    val mapper = CornerShape {
      ResultState1(prop1.get(it))
    }
    val evictTargetAware =
      SelectSubscribeMapped3(isActive)
    val upstream = CacheEvictor.evict(createUpstream(), inactiveEventHolder, evictTargetAware)
      .l(mapper)
      .e(config.a()).run {
        return@run if (config.d()) {
          this.q(1L)
        } else {
          this
        }
      }
    val executor = AssemEnvironment.executor()
    val disposable = subscribeSource(
      upstream,
      owner,
      config.f(),
      false,
      if (config.b()) Schedulers.from(executor) else MainScheduler.get(),
      config.c(),
      onError,
      SentEventRepository(config, subscribeFun)
    )
    return SubscriptionFactory.create(disposable)
  }

  override fun <R> subscribeResult(
    owner: LifecycleOwner?,
    prop: KProperty1<S, AsyncResult<R>>,
    config: SubscribeParams<ResultState1<AsyncResult<R>>>,
    inactiveEventHolder: EvictEventHolder?,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    onLoading: (() -> Unit)?,
    onSuccess: ((R) -> Unit)?
  ): Subscription {
    // Only the matching callback fires per emission; a null callback makes that state silent, with
    // no fallback.
    val subscribeFun: (ResultState1<AsyncResult<R>>) -> Unit = { result ->
      when (val data = result.a()) {
        is LoadingState -> {
          onLoading?.invoke()
        }
        is ErrorState -> {
          // Errors inside the result go to onError here, while stream errors fall to the default
          // handler because null is passed below.
          onError?.invoke(data.b())
        }
        is SuccessState -> {
          onSuccess?.invoke(data.a())
        }
      }
    }
    val mapper = CornerShape {
      ResultState1(prop.get(it))
    }
    val evictTargetAware =
      SelectSubscribeMapped3(isActive)
    val upstream =
      CacheEvictor.evict(createUpstream(), inactiveEventHolder, evictTargetAware).l(mapper)
        .e(config.a()).run {
          return@run if (config.d()) {
            this.q(1L)
          } else {
            this
          }
        }
    val executor = AssemEnvironment.executor()
    // Errors are delivered through the result state, so no stream error handler is passed.
    val disposable = subscribeSource(
      upstream,
      owner,
      config.f(),
      false,
      if (config.b()) Schedulers.from(executor) else MainScheduler.get(),
      config.c(),
      null,
      SentEventRepository(config, subscribeFun)
    )
    return SubscriptionFactory.create(disposable)
  }

  override fun update(reducer: (S) -> S) {
    getStore().d(reducer)
  }

  override fun <A, B> subscribeTwo(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    config: SubscribeParams<Pair2<A, B>>,
    inactiveEventHolder: EvictEventHolder?,
    isActive: (() -> Boolean)?,
    onError: ((Throwable) -> Unit)?,
    subscriber: (A, B) -> Unit
  ): Subscription {
    val mapper = CornerShape {
      Pair2(prop1.get(it), prop2.get(it))
    }
    val subscribeFun: (Pair2<A, B>) -> Unit = {
      subscriber(it.a(), it.b())
    }
    val evictTargetAware =
      SelectSubscribeMapped3(isActive)
    val upstream = CacheEvictor.evict(createUpstream(), inactiveEventHolder, evictTargetAware)
      .l(mapper)
      .e(config.a()).run {
        return@run if (config.d()) {
          this.q(1L)
        } else {
          this
        }
      }
    val executor = AssemEnvironment.executor()
    val disposable = subscribeSource(
      upstream,
      owner,
      config.f(),
      false,
      if (config.b()) Schedulers.from(executor) else MainScheduler.get(),
      config.c(),
      onError,
      SentEventRepository(config, subscribeFun)
    )
    return SubscriptionFactory.create(disposable)
  }

  // Registers the disposable so it is disposed when the binder is cleared.
  fun Disposable.disposeOnClear(): Disposable {
    // Adding to the composite is what ties the disposable's lifetime to clear().
    disposables.a(this)
    return this
  }

  /**
   * The block receives the current state through the store rather than from a snapshot taken here.
   */
  override fun withState(block: (S) -> Unit) {
    getStore().c(block)
  }
}
