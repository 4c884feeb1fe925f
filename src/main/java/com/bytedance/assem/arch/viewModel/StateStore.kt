/*
 * Declares a store that holds one state of type S, which callers can read, replace, clear or
 * derive through reducer lambdas. Callers can also observe the state property by property.
 * Subscriptions select one to five properties through KProperty1 references and deliver their
 * values to a subscriber, and each returns a Subscription handle. The config of each subscription
 * is typed on a tuple whose arity matches the selected properties. Asynchronous results get their
 * own subscription, which splits delivery into loading and success callbacks.
 */
package com.bytedance.assem.arch.viewModel

import androidx.lifecycle.LifecycleOwner
import assem.viewmodel.AsyncResult
import assem.viewmodel.Pair2
import assem.viewmodel.Quad
import assem.viewmodel.Quint
import assem.viewmodel.ResultState1
import assem.viewmodel.ResultState3
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import torravan.SubscribeParams
import torravan.Subscription

interface StateStore<S : ViewState> {
    fun getState(): S

    fun setState(state: S)

    /**
     * The reducer takes the current state as its receiver and returns the state that replaces it.
     */
    fun update(reducer: S.() -> S)

    fun reduce(reducer: S.() -> S)

    fun clear()

    /**
     * Runs block with the current state as receiver and returns nothing.
     */
    fun withState(block: S.() -> Unit)

    fun bindScope(scope: CoroutineScope)

    /**
     * By default, isActive returns true, so delivery is not gated unless the caller passes its own
     * check, and onError is null. The config is typed on ResultState1 of the selected value.
     */
    fun <A> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        config: SubscribeParams<ResultState1<A>>,
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A) -> Unit,
    ): Subscription

    /**
     * Both selected values reach the subscriber together, and the config is typed on Pair2 of
     * them.
     */
    fun <A, B> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        config: SubscribeParams<Pair2<A, B>>,
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A, B) -> Unit,
    ): Subscription

    /**
     * The three-to-five-property forms follow the same rules.
     */
    fun <A, B, C> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        config: SubscribeParams<ResultState3<A, B, C>>,
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A, B, C) -> Unit,
    ): Subscription

    fun <A, B, C, D> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        config: SubscribeParams<Quad<A, B, C, D>>,
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A, B, C, D) -> Unit,
    ): Subscription

    fun <A, B, C, D, E> selectSubscribeInternal(
        owner: LifecycleOwner?,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        prop5: KProperty1<S, E>,
        config: SubscribeParams<Quint<A, B, C, D, E>>,
        isActive: (() -> Boolean)? = { true },
        onError: ((Throwable) -> Unit)? = null,
        subscriber: (A, B, C, D, E) -> Unit,
    ): Subscription

    /**
     * None of these parameters has a default, so callers must pass every callback explicitly, even
     * if only as null.
     */
    fun <R> subscribeAsyncInternal(
        owner: LifecycleOwner?,
        prop: KProperty1<S, AsyncResult<R>>,
        config: SubscribeParams<ResultState1<AsyncResult<R>>>,
        isActive: (() -> Boolean)?,
        onError: ((Throwable) -> Unit)?,
        onLoading: (() -> Unit)?,
        onSuccess: ((R) -> Unit)?,
    ): Subscription
}
