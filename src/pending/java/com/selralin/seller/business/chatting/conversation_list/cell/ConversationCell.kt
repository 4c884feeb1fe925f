package com.selralin.seller.business.chatting.conversation_list.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.viewModel.ViewState
import app.scope2.VScope
import app.scope2.fragmentScope
import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListViewModel
import assem.owner.AssemVMLazyFactory
import app.scope4.assemScope
import kotlin.reflect.KClass
import conversation.list.ConversationListState
import o02.javaClassOf
import cell.CellHost
import assem.ui.getFragmentForAssemVm

internal class ConversationCell
{
    class AssemblerProvider2(private val holder: Lazy<*>): () -> AssemblerComponent? {
        override fun invoke() : AssemblerComponent? {
            // Each provider resolves the holder on every call rather than caching it, and yields
            // null whenever the holder has no provider set.
            return AssemVMLazyFactory.getHolder(holder).rootFactory?.invoke()
        }
    }
    class ComponentProvider(private val holder: Lazy<*>): () -> AssemComponentProvider? {
        override fun invoke() : AssemComponentProvider? {
            return AssemVMLazyFactory.getHolder(holder).childFactory?.invoke()
        }
    }
    class ServiceProvider(private val holder: Lazy<*>): () -> VScope? {
        override fun invoke() : VScope? {
            return AssemVMLazyFactory.getHolder(holder).defaultArgsFactory?.invoke()
        }
    }
    class ViewModelClassHolder(private val viewModelClass: KClass<ConversationListViewModel>): () -> KClass<ConversationListViewModel> {
        override fun invoke() : KClass<ConversationListViewModel> {
            return viewModelClass
        }
    }
    class AssemTagSupplier(private val viewModelClass: KClass<ConversationListViewModel>): () -> String {
        override fun invoke() : String {
            // The tag is built from the JVM class name, so each view model class gets its own
            // stable key, like "assem_" followed by that name.
            return "assem_" + viewModelClass.javaClassOf().name
        }
    }
    // Each call returns a new ViewModelBinder; no instance is shared between callers.
    object EmptyViewModelHolderProvider: () -> StateStore<ConversationListState> {
        override fun invoke() : StateStore<ConversationListState> {
            return ViewModelBinder()
        }
    }
    class LifecycleOwnerSupplier(private val host: CellHost): () -> LifecycleOwner {
        override fun invoke() : androidx.lifecycle.LifecycleOwner {
            // The view model is scoped to the fragment resolved from the cell host's owner, not to
            // the owner itself.
            return getFragmentForAssemVm(host.getLifecycleOwner())
        }
    }

    class ViewModelStoreSupplier(private val host: CellHost): () -> ViewModelStore {
        override fun invoke() : ViewModelStore {
            // The store comes from the same resolved fragment as the lifecycle owner, so both
            // describe one scope.
            return getFragmentForAssemVm(host.getLifecycleOwner()).viewModelStore
        }
    }
    class DefaultViewModelFactorySupplier2(private val factoryOwner: HasDefaultViewModelProviderFactory): () -> ViewModelProvider.Factory {
        override fun invoke() : ViewModelProvider.Factory {
            return factoryOwner.getDefaultViewModelProviderFactory()
        }
    }

    class AssemRootSupplier(private val host: CellHost): () -> AssemblerComponent? {
        override fun invoke() : AssemblerComponent? {
            val fragment = getFragmentForAssemVm(host.getLifecycleOwner())
            // A fragment that is detached has no activity; null is returned then, so no assembler
            // lookup runs without one.
            val activity = fragment.activity ?: return null
            // The component is looked up by the fragment in the assembler obtained for its hosting
            // activity.
            return Assembler.Companion.obtain(activity).findComponent(fragment)
        }
    }
    class FragmentAssemblySupplier(private val host: CellHost): () -> VScope {
        override fun invoke() : VScope {
            return getFragmentForAssemVm(host.getLifecycleOwner()).fragmentScope()
        }
    }
    class ViewModelTypeSupplier(private val viewModelClass: KClass<ConversationListViewModel>): () -> KClass<ConversationListViewModel> {
        override fun invoke() : KClass<ConversationListViewModel> {
            return viewModelClass
        }
    }
    object EmptyViewModelHolderFactory: () -> StateStore<ConversationListState> {
        override fun invoke() : StateStore<ConversationListState> {
            return ViewModelBinder()
        }
    }
    class AssemOwnerSupplier(private val host: CellHost): () -> LifecycleOwner {
        override fun invoke() : LifecycleOwner {
            // The check comes before the cast, so a non-Assem owner raises IllegalStateException
            // instead of ClassCastException.
            if (host.getLifecycleOwner() !is Assem) {
                throw IllegalStateException("Check failed.")
            }
            val view = host.getLifecycleOwner()
            return view as Assem
        }
    }

    class AssemViewModelStoreSupplier(private val host: CellHost): () -> ViewModelStore {
        override fun invoke() : ViewModelStore {
            // Same guard as the owner supplier; the store is read only from an Assem owner.
            if (host.getLifecycleOwner() !is Assem) {
                throw IllegalStateException("Check failed.")
            }
            val view = host.getLifecycleOwner()
            return (view as Assem).viewModelStore
        }
    }
    // Passes state through unchanged, for use where a state mapping is required but none is
    // wanted.
    object IdentityFunction: (ViewState) -> ViewState {
        override fun invoke(value: ViewState) : ViewState {
            return value
        }
    }
    class AssemViewModelFactorySupplier(private val host: CellHost): () -> ViewModelProvider.Factory {
        override fun invoke() : ViewModelProvider.Factory {
            // The default factory is taken from the Assem itself, matching the store supplied
            // above.
            if (host.getLifecycleOwner() !is Assem) {
                throw IllegalStateException("Check failed.")
            }
            val view = host.getLifecycleOwner()
            return (view as Assem).getDefaultViewModelProviderFactory()
        }
    }
    class AssemScopeSupplier(private val host: CellHost): () -> VScope? {
        override fun invoke() : VScope? {
            // Fails fast when the cell's host owner is not an Assem, so a scope is never taken
            // from an owner of the wrong kind.
            if (host.getLifecycleOwner() !is Assem) {
                throw IllegalStateException("Check failed.")
            }
            // The owner is read again after the check, so it is tested once more here.
            val view = host.getLifecycleOwner()
            return if (view is Assem) view.assemScope() else null
        }
    }

}
