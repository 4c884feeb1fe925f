/*
 * Supplies a base scope bound to GScope. Each instance has its own ViewModelStore, builds a fresh
 * NewInstanceFactory on every read, and takes its lifecycle from a Dispatchers property delegate.
 */
package tiktok.communication

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import app.scope2.VScope

import com.bytedance.assem.provider.VScopeble
import com.bytedance.provider.impl.GScope

import delegate.Dispatchers

abstract class ComposeScope : ScopeListenerRegistry, VScopeble, HasDefaultViewModelProviderFactory {

    override val vScope: VScope = GScope


    /**
     * The store is created once with the instance, so every ViewModel obtained through this owner
     * shares it.
     */
    final override val viewModelStoreOwner = object : ViewModelStoreOwner {
        override val viewModelStore: ViewModelStore = ViewModelStore()
    }

    /**
     * Each read of this property builds a new factory object.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.NewInstanceFactory()

    /**
     * Throws IllegalStateException through error, so a call never returns normally.
     */
    private fun notImplemented(){
        error("NOT IMPLEMENTATION")
    }

    override fun addListener(listener: ScopeListener) {
        notImplemented()
    }

    final override val lifecycle: Lifecycle by Dispatchers.DISPATCHERS.createPropertyDelegate()

}
