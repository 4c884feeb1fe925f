/*
 * Binds a VScope to a LifecycleOwner. The VProvider is created lazily on first access, and the
 * scope destroys itself when the owner emits ON_DESTROY. The observer is registered by a task
 * posted to the main looper, so registration runs on the main thread after the constructor has
 * returned.
 */
package com.bytedance.assem.provider

import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.scope2.VProvider
import app.scope2.VScope
import scope2.destroyVScope
import android.os.Handler

class LogicScope : VScope {

    private val lifecycleOwner: LifecycleOwner
    private val scopeLazy : Lazy<VProvider>

    override val key: String = "assem_logic_scope"

    override val provider
        get() = scopeLazy.value

    override val host: Any?
        get() = lifecycleOwner

    constructor(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        this.scopeLazy = lazy { VProvider(this) }
        // attach Observer
        Handler(Looper.getMainLooper()).post { attachObserver() }
    }

    /**
     * Must run on the main thread because addObserver requires it, and the constructor ensures
     * this by posting the call.
     */
    @MainThread
    private fun observeLifecycle() {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Runs once the owner is destroyed, tearing down this scope and whatever its
                // provider holds.
                this.destroyVScope()
            }
        })
    }

    // region - ext function
    companion object {

        private fun LogicScope.attachObserver() {
            this.observeLifecycle()
        }

    }
    // endregion
}
