/*
 * Lifecycle observer that, when its owner reaches ON_DESTROY, unregisters itself and removes the
 * bridge's activity-result callback for requestCode, so no result reaches a destroyed owner.
 */
package com.bytedance.assem.arch.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class AssemContainerBridgeStartActivityForResultClosure2 : LifecycleObserver {

    lateinit var owner: LifecycleOwner

    lateinit var bridge: AssemContainerBridge

    @kotlin.jvm.JvmField
    var requestCode: Int = 0

    /**
     * owner and bridge must be assigned before this event fires, or the lateinit reads throw.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        owner.lifecycle.removeObserver(this)
        bridge.activityResultCallbacks.remove(requestCode)
    }
}
