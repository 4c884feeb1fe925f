/*
 * Lets a PowerCell list cell host one reused UI assem. When its view is created, i0 inflates a
 * layout and keeps it as the container view. It then binds the cell, the assem and that view into
 * a lazily built ReusedAssemBinder, and only after that reports itself initialized. Item binds go
 * from f0 to bindItem to bindData, which forward each item to that binder. The binder is tied to
 * the cell's lifecycle at construction and release runs from u0; two separate ViewModelStores
 * exist, the field store from getStoreField and a lazily made internal store served through
 * getStoreOwner.
 */
package com.bytedance.ext_power_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import assem.viewmodel.AssemEnvironment
import assem.ui.ActivityViewModels
import assem.ui.ReusedAssemBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.reused.IAssembleContainer
import com.bytedance.assem.arch.reused.ReusedUIAssem
import com.bytedance.assem.arch.reused.ReusedUISlotAssem
import com.bytedance.ies.powerlist.PowerCell
import diff.DiffableItem
import app.scope2.VScope
import app.scope2.ScopeFactory
import app.viewproxy.ProxyRenderState
import app.viewproxy.ViewHolderProxy

/**
 * Needed because the init block calls the overridable getHolderState and reads lifecycle while
 * construction is still in progress.
 */
@Suppress("LeakingThis")
abstract class AssemPowerCell<ASSEM : ReusedUISlotAssem<out ProxyRenderState<*, *>>, T : DiffableItem> :
    PowerCell<T>(), IAssemReusedContainer<PowerCell<T>, T> {
    private var initialized = false

    private val store: ViewModelStore = ViewModelStore()
    private lateinit var containerView: View

    /**
     * Must stay declared above the init block: Kotlin runs initializers in declaration order, so
     * the binder lazy would still be null when init calls getHolderState.
     */
    private val helperLazy = lazy { ReusedAssemBinder<PowerCell<T>, T>() }

    init {
        this.getHolderState().registerLifecycle(this.lifecycle)
    }

    private val storeLazy = lazy { ViewModelStore() }

    /**
     * This owner serves internalStore, which is a separate instance from getStoreField(), so
     * a() clears both stores.
     */
    private val storeOwnerLazy = lazy {
        object : ViewModelStoreOwner {
            override fun getViewModelStore(): ViewModelStore {
                return AssemPowerCell.getStoreOf(this@AssemPowerCell)
            }
        }
    }


    /**
     * createAssem runs once, on the first getAssem call, so the same assem serves every item bound
     * to this cell.
     */
    private val assemLazy = lazy { this.createAssem() }

    private val internalStore: ViewModelStore
        get() = storeLazy.value

    companion object {
        fun getStoreOf(cell: AssemPowerCell<*, *>): ViewModelStore {
            return cell.internalStore
        }
    }

    /**
     * Called from i0 with the cell itself as component, before initialized is set; the binder gets
     * the cell as both view-holder object and container.
     */
    open fun bindContainer(containerView: View, component: IAssembleContainer) {
        this.getHolderState().bind(
            vhObj = this,
            assem = this.getAssem(),
            contentView = containerView,
            container = this,
            assemContainer = component
        )
        // Checked once per bind; with the flag off, or when Y() yields null, no observer is added.
        if (AssemEnvironment.isDedupEnabled) {
            // drop this cell from the activity's assembler once the owner is destroyed
            Y()?.lifecycle?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            Assembler.d.a(activity).m(this@AssemPowerCell)
                        }
                        else -> {}
                    }
                }
            })
        }
    }


    @CallSuper
    open fun release() {
        this.getHolderState().notifyUpdate()
    }

    final override fun isInitialized(): Boolean {
        return this.initialized
    }

    override fun getStoreOwner(): ViewModelStoreOwner {
        return this.storeOwnerLazy.value
    }

    override fun getAssemblerHost(): ViewHolderProxy<PowerCell<T>, T> {
        return this.getHolderState().createProxyHolder()
    }

    override fun getHolderState(): ReusedAssemBinder<PowerCell<T>, T> {
        return this.helperLazy.value
    }

    override fun a() {
        super.a()
        // This runs after the superclass teardown, and clears the field store and the owner's store.
        this.getStoreField().clear()
        // Skipped when nothing ever requested the internal store, so teardown does not create one
        // only to clear it.
        if (storeLazy.isInitialized()) {
            this.internalStore.clear()
        }
    }

    @CallSuper
    override fun f0(t: T) {
        bindItem(adapterPosition, t)
    }

    override fun getActivity(): FragmentActivity {
        // containerView is lateinit, so calling this before i0 throws; a context with no
        // FragmentActivity throws IllegalArgumentException naming the context and view.
        val fragmentActivity = ActivityViewModels.findFragmentActivity(getContainerView().context)
        return fragmentActivity ?: throw IllegalArgumentException("Can not find fragmentActivity through context: ${getContainerView().context}, please check ${getContainerView()}'s context }")
    }

    override fun getProvider(): VScope {
        return ScopeFactory.create(this)
    }

    override fun i0(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate((getAssem() as ASSEM).c2(), parent, false)
        setContainerView(view)

        bindContainer(getContainerView(), this)
        // Set only after bindContainer returns, so isInitialized stays false if binding throws.
        this.initialized = true
        return getContainerView()
    }

    @CallSuper
    override fun m0() {
        getAssem().L0()
    }

    override fun getOwner(): LifecycleOwner? {
        // The same owner whose lifecycle the dedup observer in bindContainer watches.
        return Y()
    }

    @CallSuper
    override fun u0() {
        super.u0()
        // Runs after super.u0, so the binder is notified only once the base step has finished.
        this.release()
    }

    open fun getStoreField(): ViewModelStore = this.store

    open fun getAssem(): ReusedUIAssem<*> = this.assemLazy.value

    abstract fun createAssem(): ASSEM

    open fun bindData(position: Int, data: T, payloads: List<Any>?) {
        // When U() is null the item is dropped; otherwise t0() runs before the item reaches the
        // binder.
        if (U() != null) {
            this.t0()
            this.getHolderState().sendItem(data)
        }
    }

    @CallSuper
    open fun bindItem(position: Int, item: T) {
        this.bindData(position, item, null)
    }

    override fun getContainerView(): View {
        return this.containerView
    }

    open fun setContainerView(view: View) {
        this.containerView = view
    }
}
