/*
 * Mirrors a host lifecycle onto a LifecycleRegistry the container owns, so anything observing
 * getLifecycle follows the host while the container keeps its own ViewModel stores. onStateChanged
 * routes each host event to a private handler that replays it on the registry. ON_CREATE marks the
 * container attached and started, and ON_START is forwarded only after that. On ON_DESTROY the
 * registry is stepped down, both stores are cleared, the registry is destroyed, the container
 * stops observing its detach owner and the callback hears onDestroy. The binder, registry and
 * internal store are all created lazily.
 */
package com.bytedance.ext_power_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import assem.viewmodel.AssemEnvironment
import assem.ui.ReusedAssemBinder
import com.bytedance.tiktok.proxy.IVMProxyHolder
import list.holder.ItemHolderBinder
import app.scope2.VScope
import app.viewproxy.ProxyMarker
import app.viewproxy.ViewHolderProxy

abstract class AssemReusedContainer<R : IVMProxyHolder<R, ITEM>, ITEM : ProxyMarker> :
    IAssemReusedContainer<R, ITEM> {
    private var helperLazy = lazy {
        ReusedAssemBinder<R, ITEM>()
    }
    private var store = ViewModelStore()
    private var callback: ItemHolderBinder<R, ITEM>? = null
    private var provider: VScope? = null
    private var attached = false
    /**
     * Gates onStartState: an ON_START that arrives before ON_CREATE is ignored, so the registry
     * cannot jump from INITIALIZED straight to STARTED.
     */
    private var started = false

    private var storeLazy: Lazy<ViewModelStore> = lazy { ViewModelStore() }
    private var lifecycleRegistryLazy: Lazy<LifecycleRegistry> =
        lazy { LifecycleRegistry(this) }

    /**
     * This owner hands out internalStore via getStoreOf, not getStore(); onDestroyState clears
     * both.
     */
    private var storeOwnerLazy: Lazy<ViewModelStoreOwner> = lazy {
        ContainerStoreOwner().apply {
            this.container = this@AssemReusedContainer
        }
    }

    private fun onCreateState() {
        this.attached = true
        this.started = true
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    private fun onDestroyState() {
        // Stepping down first lets observers see ON_PAUSE and ON_STOP before ON_DESTROY; from
        // RESUMED they get pause, stop, then destroy.
        syncLifecycleState()
        this.getStore().clear()
        // Skipped when no ViewModel ever requested the internal store, so destroy does not create
        // one only to clear it.
        if (storeLazy.isInitialized()) {
            this.internalStore.clear()
        }
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Removes this container from the detach owner's observers; a null owner or lifecycle
        // skips it.
        this.getDetachOwner()?.lifecycle?.removeObserver(this)
        // The callback runs last, after stores are cleared and the registry is DESTROYED.
        this.getCallback()?.onDestroy()
    }

    private fun onPauseState() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    private fun onResumeState() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    private val lifecycleRegistry: LifecycleRegistry
        get() = this.lifecycleRegistryLazy.value

    private fun onStartState() {
        if (!started) {
            return
        }
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    private fun onStopState() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    private val internalStore: ViewModelStore
        get() = storeLazy.value

    companion object {
        fun getStoreOf(container: AssemReusedContainer<*, *>): ViewModelStore {
            return container.internalStore
        }
    }

    // steps the lifecycle down to CREATED before it is destroyed
    private fun syncLifecycleState() {
        when (lifecycle.currentState) {
            Lifecycle.State.RESUMED -> {
                this.onPauseState()
                this.onStopState()
            }
            Lifecycle.State.STARTED -> {
                this.onStopState()
            }
            // DESTROYED and INITIALIZED need no events, as there is nothing to step down from.
            Lifecycle.State.DESTROYED -> {
            }
            Lifecycle.State.CREATED -> {
                this.onStopState()
            }
            Lifecycle.State.INITIALIZED -> {
            }
        }
    }


    final override fun isInitialized(): Boolean {
        // True from the first ON_CREATE onward; nothing in this class resets it.
        return this.attached
    }

    override fun getStoreOwner(): ViewModelStoreOwner {
        return this.storeOwnerLazy.value
    }

    override fun getAssemblerHost(): ViewHolderProxy<R, ITEM> {
        return this.getHolderState().createProxyHolder()
    }

    override fun setCallback(callback: ItemHolderBinder<R, ITEM>?) {
        this.callback = callback
    }

    override fun getHolderState(): ReusedAssemBinder<R, ITEM> {
        return this.helperLazy.value
    }

    override fun getCallback(): ItemHolderBinder<R, ITEM>? {
        return this.callback
    }

    /**
     * Observers get the container's own registry, not the host lifecycle it mirrors.
     */
    override fun getLifecycle(): Lifecycle {
        return this.lifecycleRegistry
    }

    override fun getProvider(): VScope? {
        return this.provider
    }

    open fun getStore(): ViewModelStore = this.store

    /**
     * Defaults to getOwner; subclasses can return a different owner, which onDestroyState then
     * unregisters from.
     */
    open fun getDetachOwner(): LifecycleOwner? = this.getOwner()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AssemEnvironment.isAopEnabled
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreateState()
            }
            Lifecycle.Event.ON_START -> {
                onStartState()
            }
            Lifecycle.Event.ON_RESUME -> {
                onResumeState()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPauseState()
            }
            Lifecycle.Event.ON_STOP -> {
                onStopState()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroyState()
            }
            else -> {
            }
        }
    }
}
