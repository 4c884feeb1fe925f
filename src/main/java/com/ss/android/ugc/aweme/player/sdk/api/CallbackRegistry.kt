/*
 * Keeps a copy-on-write, duplicate-free set of Callback2 listeners that subclasses read through
 * getCallbacks. addCallback ignores null.
 */
package com.ss.android.ugc.aweme.player.sdk.api

import callback.Callback2
import java.util.concurrent.CopyOnWriteArraySet

open class CallbackRegistry<T> {

    private val callbacks: CopyOnWriteArraySet<Callback2<T>> = CopyOnWriteArraySet()

    protected fun getCallbacks(): CopyOnWriteArraySet<Callback2<T>> {
        return callbacks
    }

    fun addCallback(callback: Callback2<T>?) {
        callback?.let { this.callbacks.add(it) }
    }
}
