package com.bytedance.i18n.magellan.viewbinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [block] on the first resume of the observed lifecycle, then stops observing. */
class InitResumedLifecycleObserver(private val block: () -> Unit) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        block()
    }
}
