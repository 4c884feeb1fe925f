package com.bytedance.assem.arch.viewModel

import androidx.lifecycle.LifecycleOwner
import bindings.DefaultInactiveEventHolder
import bindings.InactiveEventHolder
import callbacks.ActivityResultCallback
import callbacks.Consumer4
import callbacks.Consumer5
import kotlin.reflect.KProperty1
import kotlinx.coroutines.p0_2
import assem.viewmodel.AsyncResult
import results.Pair2
import results.Quad
import results.Quint
import results.ResultState1
import results.ResultState3
import viewstate.SubscribeParams
import viewstate.Subscription
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Holds one immutable state of type S; changes replace the whole state through setters or
 * reducers.
 */
interface StateStore<S : ViewState> {
    fun getState(): S

    fun setState(state: S)

    /**
     * The reducer gets the current state as its receiver and returns the state to store.
     */
    fun update(reducer: S.() -> S)

    fun reduce(reducer: S.() -> S)

    fun clear()

    fun withState(block: S.() -> Unit)

    /**
     * Ties store work to the given coroutine scope.
     */
    fun bindScope(scope: p0_2)

    /**
     * Watches one property and calls the subscriber with its value; config decides how the value
     * is compared and delivered.
     */
    fun <A> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        config: SubscribeParams<ResultState1<A>>,
        inactiveEventHolder: InactiveEventHolder? = DefaultInactiveEventHolder(),
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A) -> Unit,
    ): Subscription

    fun <A, B> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        config: SubscribeParams<Pair2<A, B>>,
        inactiveEventHolder: InactiveEventHolder? = DefaultInactiveEventHolder(),
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A, B) -> Unit,
    ): Subscription

    /**
     * The three-to-five-property forms take callback types in place of function types, but follow
     * the same rules.
     */
    fun <A, B, C> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        config: SubscribeParams<ResultState3<A, B, C>>,
        inactiveEventHolder: InactiveEventHolder? = DefaultInactiveEventHolder(),
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: ActivityResultCallback<A, B, C, Unit>,
    ): Subscription

    fun <A, B, C, D> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        config: SubscribeParams<Quad<A, B, C, D>>,
        inactiveEventHolder: InactiveEventHolder? = DefaultInactiveEventHolder(),
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: Consumer4<A, B, C, D, Unit>,
    ): Subscription

    fun <A, B, C, D, E> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        prop5: KProperty1<S, E>,
        config: SubscribeParams<Quint<A, B, C, D, E>>,
        inactiveEventHolder: InactiveEventHolder? = DefaultInactiveEventHolder(),
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: Consumer5<A, B, C, D, E, Unit>,
    ): Subscription

    /**
     * Splits an AsyncResult property into loading and success callbacks, each optional. No
     * callback is given for the failure state; errors thrown by a callback go to onError. Unlike
     * the select overloads, no argument has a default.
     */
    fun <R> subscribeAsyncInternal(
        owner: LifecycleOwner?,
        prop: KProperty1<S, AsyncResult<R>>,
        config: SubscribeParams<ResultState1<AsyncResult<R>>>,
        inactiveEventHolder: InactiveEventHolder?,
        isActive: (() -> Boolean)?,
        onError: ((Throwable) -> Unit)?,
        onLoading: (() -> Unit)?,
        onSuccess: ((R) -> Unit)?,
    ): Subscription
}
