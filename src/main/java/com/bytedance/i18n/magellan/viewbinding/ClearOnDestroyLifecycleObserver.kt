package com.bytedance.i18n.magellan.viewbinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [block] once when the observed lifecycle is destroyed, then stops observing. */
class ClearOnDestroyLifecycleObserver(private val block: () -> Unit) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        block()
    }
}
