/*
 * Runs a suspend block when an owner, or a Fragment's view lifecycle, reaches created, and passes
 * the block a callback that unregisters the observer. Fragments use their current view owner or
 * wait for one through viewLifecycleOwnerLiveData, while Activities go straight to onCreate.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 在 LifecycleOwner 的 onCreate 时执行一个操作, 只执行一次
 */
fun <T : LifecycleOwner> T.onCreate(block: suspend T.(() -> Unit) -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        val self = this

        override fun onCreate(owner: LifecycleOwner) {
            lifecycleScope.launch {
                // Passes the extension receiver, not the event's owner, as the block's receiver.
                block(this@onCreate) {
                    lifecycle.removeObserver(self)
                }
            }
        }
    })
}


/**
 * 在 view created 的时候执行一个操作，只执行一次
 */
fun <T : LifecycleOwner> T.onViewCreate(block: suspend T.(() -> Unit) -> Unit) {
    when (this) {
        is Fragment -> {
            // The view owner already exists, so the block is attached to it directly.
            if (viewLifecycleOwnerLiveData.value != null) {
                viewLifecycleOwnerLiveData.value?.onCreate { remove ->
                    block(this@onViewCreate) { remove() }
                }
            } else {
                val oberver = object : Observer<LifecycleOwner> {
                    override fun onChanged(value: LifecycleOwner) {
                        // Because it removes itself first, only the first emitted view owner is
                        // handled.
                        viewLifecycleOwnerLiveData.removeObserver(this)
                        viewLifecycleOwnerLiveData.value?.onCreate(OnChangedCoroutine(block, this@onViewCreate))
                    }
                }
                // This helper owner is set to RESUMED and never moved, so the observation stays
                // active until the observer removes itself.
                viewLifecycleOwnerLiveData.observe(object : LifecycleOwner {
                    private val registry: LifecycleRegistry = LifecycleRegistry(this).apply {
                        currentState = Lifecycle.State.RESUMED
                    }

                    override fun getLifecycle(): Lifecycle {
                        return registry
                    }
                }, oberver)

            }
        }
        is Activity -> {
            // Owners that are neither a Fragment nor an Activity match no branch, so nothing runs
            // for them.
            onCreate(block)
        }
    }
}
