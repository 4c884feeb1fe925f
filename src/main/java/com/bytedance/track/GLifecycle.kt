package com.bytedance.track

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Singleton LifecycleOwner backed by its own LifecycleRegistry.
 */
object GLifecycle : LifecycleOwner {
    /**
     * Passing this makes GLifecycle itself the owner of the registry.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry
}
