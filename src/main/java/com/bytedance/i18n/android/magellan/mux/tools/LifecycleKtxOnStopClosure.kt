/*
 * Observer that launches block in the stored owner's lifecycleScope when the lifecycle stops. It
 * hands block that owner and a callback that unregisters this observer.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LifecycleKtxOnStopClosure : DefaultLifecycleObserver {
    /**
     * Both lateinit properties must be assigned before onStop runs.
     */
    internal lateinit var block: suspend (LifecycleOwner, () -> Unit) -> Unit
    internal lateinit var owner: LifecycleOwner
    val self: LifecycleKtxOnStopClosure = this

    override fun onStop(owner: LifecycleOwner) {
        this.owner.lifecycleScope.launch {
            block(this@LifecycleKtxOnStopClosure.owner) {
                this@LifecycleKtxOnStopClosure.owner.lifecycle.removeObserver(this@LifecycleKtxOnStopClosure.self)
            }
        }
    }
}
