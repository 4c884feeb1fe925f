/*
 * At each pause, runs block in a coroutine on the stored owner's lifecycleScope, until block calls
 * its callback, which unregisters this observer.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LifecycleKtxOnPauseClosure: DefaultLifecycleObserver {
    val self = this
    lateinit var block: suspend (LifecycleOwner, () -> Unit) -> Unit

    lateinit var owner: LifecycleOwner

    override fun onPause(owner: LifecycleOwner) {
        // Uses the stored owner field, not the event's owner parameter, for both the scope and the
        // removal.
        val err = this.owner
        err.lifecycleScope.launch {
            block(err){
                err.lifecycle.removeObserver(self)
            }
        }
    }
}
