/*
 * Gives selectSubscribeInternal named forms for one to five selected properties. Each function
 * passes owner, the properties in order, config, enabledCheck, onError and subscriber straight
 * through, and returns the Subscription that call makes. No state is kept here, and the config's
 * type follows the number of properties.
 */
package com.bytedance.assem.arch.viewModel

import androidx.lifecycle.LifecycleOwner
import assem.viewmodel.Pair2
import assem.viewmodel.Quad
import assem.viewmodel.Quint
import assem.viewmodel.ResultState1
import assem.viewmodel.ResultState3
import com.bytedance.assem.arch.core.Bindable
import kotlin.reflect.KProperty1
import torravan.SubscribeParams
import torravan.Subscription

// The subscriptions a subscriber makes on a view model's state store, under the names its
// callers use: owner's lifecycle, the selected properties, the settings, the receiver's bindings
// ([host]) and a check that must hold for a value to be delivered ([enabledCheck]).

@Suppress("UNUSED_PARAMETER")
fun <S : ViewState, A> StateStore<S>.subscribeOne(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    config: SubscribeParams<ResultState1<A>>,
    host: Bindable? = null,
    enabledCheck: (() -> Boolean)? = null,
    onError: ((Throwable) -> Unit)? = null,
    subscriber: (A) -> Unit,
): Subscription = selectSubscribeInternal(owner, prop1, config, enabledCheck, onError, subscriber)

/**
 * Two-property form: config is typed on Pair2<A, B>, and subscriber takes the two selected values
 * as separate arguments in the order prop1, prop2.
 */
@Suppress("UNUSED_PARAMETER")
fun <S : ViewState, A, B> StateStore<S>.subscribeTwo(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    config: SubscribeParams<Pair2<A, B>>,
    host: Bindable? = null,
    enabledCheck: (() -> Boolean)? = null,
    onError: ((Throwable) -> Unit)? = null,
    subscriber: (A, B) -> Unit,
): Subscription = selectSubscribeInternal(owner, prop1, prop2, config, enabledCheck, onError, subscriber)

/**
 * Three-property form: prop1 to prop3 go through in that order, so subscriber's (A, B, C)
 * arguments line up with them, and config is typed on ResultState3<A, B, C>.
 */
@Suppress("UNUSED_PARAMETER")
fun <S : ViewState, A, B, C> StateStore<S>.subscribeThree(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    config: SubscribeParams<ResultState3<A, B, C>>,
    host: Bindable? = null,
    enabledCheck: (() -> Boolean)? = null,
    onError: ((Throwable) -> Unit)? = null,
    subscriber: (A, B, C) -> Unit,
): Subscription = selectSubscribeInternal(owner, prop1, prop2, prop3, config, enabledCheck, onError, subscriber)

/**
 * Four-property form with config typed on Quad<A, B, C, D>. host, enabledCheck and onError default
 * to null, so a caller may pass only owner, the four properties, config and a trailing subscriber
 * lambda.
 */
@Suppress("UNUSED_PARAMETER")
fun <S : ViewState, A, B, C, D> StateStore<S>.subscribeFour(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    prop4: KProperty1<S, D>,
    config: SubscribeParams<Quad<A, B, C, D>>,
    host: Bindable? = null,
    enabledCheck: (() -> Boolean)? = null,
    onError: ((Throwable) -> Unit)? = null,
    subscriber: (A, B, C, D) -> Unit,
): Subscription = selectSubscribeInternal(owner, prop1, prop2, prop3, prop4, config, enabledCheck, onError, subscriber)

/**
 * Five-property form with config typed on Quint. It makes the longest forward here: ten arguments,
 * in the same order as the other forms, with subscriber last.
 */
@Suppress("UNUSED_PARAMETER")
fun <S : ViewState, A, B, C, D, E> StateStore<S>.subscribeFive(
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    prop4: KProperty1<S, D>,
    prop5: KProperty1<S, E>,
    config: SubscribeParams<Quint<A, B, C, D, E>>,
    host: Bindable? = null,
    enabledCheck: (() -> Boolean)? = null,
    onError: ((Throwable) -> Unit)? = null,
    subscriber: (A, B, C, D, E) -> Unit,
): Subscription = selectSubscribeInternal(owner, prop1, prop2, prop3, prop4, prop5, config, enabledCheck, onError, subscriber)
