/*
 * Watches a lifecycle and, on its destroy event, logs the source and owner and then destroys the
 * scope node it was given, using scopeId. It ignores every other event. scope and owner are
 * lateinit, so both must be set before ON_DESTROY arrives, or the log or the destroy call throws;
 * scopeId defaults to 0.
 */
package com.bytedance.track

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.scope2.VLogger
import app.scope5.ScopeManager
import app.scope5.ScopeNode

internal class BtmDestroyObserver : LifecycleEventObserver {

    internal lateinit var scope: ScopeNode

    internal var scopeId = 0
    internal lateinit var owner: LifecycleOwner

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                VLogger.log(tag = "vprovider_vscope") { "attachBTM node is destroy: ${source}, $owner" }
                ScopeManager.destroyScopeNode(scope, scopeId)
            }
            else -> {}
        }
    }

}
