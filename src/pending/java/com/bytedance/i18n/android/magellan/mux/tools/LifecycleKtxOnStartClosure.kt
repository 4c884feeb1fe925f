/*
 * On each start, launches an OnStartCoroutine built from block, the stored owner and this
 * observer, in that owner's lifecycleScope.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LifecycleKtxOnStartClosure : DefaultLifecycleObserver {
    internal lateinit var block: suspend (LifecycleOwner, () -> Unit) -> Unit
    /**
     * Must be assigned, along with block, before the first onStart.
     */
    internal lateinit var owner: LifecycleOwner
    val self: LifecycleKtxOnStartClosure = this

    override fun onStart(owner: LifecycleOwner) {
        this.owner.lifecycleScope.launch(block = OnStartCoroutine(block, this.owner, this))
    }
}
