package com.bytedance.assem.arch.viewModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore

/**
 * Where an Assem view model lives, that is whose ViewModelStore holds it and so who shares it.
 */
sealed class VMScope {
    /** The host activity's store: every piece of the activity shares one instance. */
    object Activity : VMScope()

    /** The host fragment's store: every piece of the fragment shares one instance. */
    object Fragment : VMScope()

    /** The piece's (or the caller's) own store. */
    object Assem : VMScope()

    /**
     * A store the caller picks from the lifecycle owner that asks.
     */
    abstract class Custom : VMScope() {
        abstract fun create(owner: LifecycleOwner): Holder
    }

    /** The owner and store a custom scope gives. */
    class Holder(val lifecycleOwner: LifecycleOwner, val viewModelStore: ViewModelStore)
}
