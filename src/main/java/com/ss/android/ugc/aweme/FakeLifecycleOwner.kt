/*
 * Supplies a LifecycleOwner backed by a LifecycleRegistry that is built on first access to
 * lifecycle and then reused.
 */
package com.ss.android.ugc.aweme

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

internal class FakeLifecycleOwner : LifecycleOwner {

    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
