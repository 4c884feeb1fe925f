package com.ss.android.ugc.aweme.player.sdk.api

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

/**
 * The callbacks of one player event: those that hear every value, and those that hear only the
 * values of one source id. The lists are copy-on-write, so a dispatch may run while they change.
 */
abstract class BaseDispatcher<T> {
    private val callbacks = CopyOnWriteArrayList<Consumer<T>>()
    private val keyedCallbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<Consumer<T>>>()

    fun getCallbacks(): List<Consumer<T>> = callbacks

    fun getKeyedCallbacks(): Map<String, List<Consumer<T>>> = keyedCallbacks
}
