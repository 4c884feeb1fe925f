/*
 * Supplies one shared LifecycleOwner whose private registry is created once and is never moved to
 * another state by the code here.
 */
package com.bytedance.ies.powerlist.config

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

object EditModeLifecycleOwner : LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }
}
