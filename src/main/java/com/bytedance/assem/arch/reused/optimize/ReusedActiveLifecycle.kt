/*
 * Gives a reused view proxy its own lifecycle, which the caller drives through resume and stop.
 * The proxy receiver is whatever ReusedAssem was last passed to setAssem.
 */
package com.bytedance.assem.arch.reused.optimize

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.viewproxy.ProxyReceiverHolder
import app.viewproxy.ProxyRenderState
import com.bytedance.assem.arch.reused.ReusedAssem
import kotlin.reflect.KClass

class ReusedActiveLifecycle : ProxyReceiverHolder<ProxyRenderState> {
    var assemblerProvider: KClass<out ReusedAssem<out ProxyRenderState>>? = null
    private var assem: ReusedAssem<out ProxyRenderState>? = null

    /**
     * The registry and the owner are lazy and refer to each other; this works because the owner
     * reads the registry only when its lifecycle getter is called.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(lifecycleOwner)
    }

    val lifecycleOwner: ActiveLifecycleOwner by lazy {
        object : ActiveLifecycleOwner {
            override val lifecycleOwner: LifecycleOwner get() = this

            override val lifecycle: Lifecycle get() = lifecycleRegistry

        }
    }

    fun setAssem(assem: ReusedAssem<out ProxyRenderState>?) {
        this.assem = assem
    }

    /**
     * LifecycleRegistry moves to the event's target state and dispatches any skipped intermediate
     * events to observers.
     */
    fun onResume() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Null until setAssem is called, or after it is called with null.
     */
    override val receiver: ProxyRenderState? get() = assem
}
