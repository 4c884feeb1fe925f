package com.bytedance.assem.arch.preload

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A [Lifecycle] whose state is fixed when it is created; observers are kept by a [LifecycleRegistry].
 */
internal class PreloadLifecycle(owner: LifecycleOwner) : Lifecycle() {
    private val registry: LifecycleRegistry = LifecycleRegistry(owner)

    /**
     * Read once at construction, so later registry state changes never show through
     * getCurrentState.
     */
    private val state: State = registry.currentState

    /**
     * Observers still go to the registry, even though the reported state stays fixed.
     */
    override fun addObserver(observer: LifecycleObserver) {
        registry.addObserver(observer)
    }

    override val currentState: State
        get() = state

    override fun removeObserver(observer: LifecycleObserver) {
        registry.removeObserver(observer)
    }
}
