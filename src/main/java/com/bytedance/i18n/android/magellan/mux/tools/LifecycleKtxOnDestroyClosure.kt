/*
 * On destroy, hands block the preset target and a callback that unregisters this observer from it;
 * both lateinit fields must be set before then.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleKtxOnDestroyClosure: DefaultLifecycleObserver {
    private val self = this

    lateinit var block: (LifecycleOwner, () -> Unit) -> Unit

    lateinit var target: LifecycleOwner

    override fun onDestroy(owner: LifecycleOwner) {
        block(target) {
            target.lifecycle.removeObserver(self)
        }
    }
}
