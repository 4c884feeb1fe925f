/*
 * Base class that queues callbacks and runs them when flush is called, holds an optional host
 * Assem set from outside, and supplies a ViewModel factory.
 */
package com.bytedance.assem.arch.core

import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

abstract class Interactor : HasDefaultViewModelProviderFactory {
    private val pendingCallbacks: MutableList<() -> Unit> by lazy {
        mutableListOf<() -> Unit>()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    private var hostAssem: Assem? = null

    @CallSuper
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    open fun flush() {
        // Runs the queued callbacks in insertion order, then clears the list so each one runs
        // once; a callback that adds to this list while it runs makes forEach throw
        // ConcurrentModificationException.
        pendingCallbacks.forEach { it.invoke() }
        pendingCallbacks.clear()
    }

    fun setAssem(assem: Assem?) {
        hostAssem = assem
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = defaultViewFactory

    /**
     * NewInstanceFactory builds ViewModels through their no-argument constructor; the getter above
     * always hands out this one instance.
     */
    private val defaultViewFactory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
}
