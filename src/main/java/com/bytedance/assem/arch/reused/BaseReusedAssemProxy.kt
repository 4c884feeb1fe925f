/*
 * Holds the per-bind state of a proxy for a reused host Assem: item, payloads, position,
 * timestamp, an active flag and a private initialized flag. Subclasses override bind and the
 * lifecycle hooks, which are empty here; onInitialize is the one hook with a body.
 */
package com.bytedance.assem.arch.reused

import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import io.reactivex.subjects.BehaviorSubject
import app.viewproxy.ProxyRenderState
import com.bytedance.tiktok.proxy.IVMProxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import lifecycle.FireReason

/**
 * The host Assem should extends [ReusedAssem]
 */
abstract class BaseReusedAssemProxy : IVMProxy<ProxyRenderState, Any>, ProxyRenderState,
    ViewModelStoreOwner, LifecycleOwner {

    var tag: Any? = null

    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    @Volatile
    var isActive = false

    var timestamp: Long = 0
    var item: Any? = null
        /**
         * Only this class and its subclasses can replace the item; other code can only read it.
         */
        protected set
    protected val currentItem: Any?
        get() = item
    var payloads: List<Any>? = null
    /**
     * Stays -1 until a position is assigned.
     */
    var position: Int = -1
    var positionProvider: (() -> Int)? = null
    open val binding: BehaviorSubject<FireReason>? = null

    private var initialized = false

    protected var hostType: KClass<out ReusedAssem<out ProxyRenderState>>? = null
    
    protected var host: ReusedAssem<out ProxyRenderState>? = null
    
    open fun <T : ReusedAssem<out ProxyRenderState>, ITEM : Any?> bind(
        host: T, 
        item: ITEM, 
        payloads: List<Any>?,
        onItemChange: (ITEM.() -> Unit)?, 
        onGetPosition: (() -> Int)?
    ) {

    }

    /**
     * Marked CallSuper because this body sets initialized; an override that skips super leaves it
     * false.
     */
    @CallSuper
    open fun onInitialize() {
        initialized = true
    }
    
    open fun onDetach() {

    }
    
    open fun onRecycle() {

    }
    
    open fun onReset() {
        
    }

    // proxy association
    private val proxies = CopyOnWriteArrayList<BaseReusedAssemProxy>()

    
}
