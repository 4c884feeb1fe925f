/*
 * Holds two parallel sets of producer lambdas, one for a view model bound to this fragment and one
 * for a view model bound to its host activity. Each set yields, on demand, a view model factory,
 * two binders from Assembler, a state mapper and a holder for MessageListState. Lambdas that need
 * the activity call requireActivity() when they run, not when the fragment is built, so they must
 * only be invoked while the fragment is attached. assemKey turns a view model class into a
 * deferred store key.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.viewModel.ViewState as ZenriTo
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.assem.MessageListState
import kotlin.reflect.KClass

class EditReasonFragment : Fragment() {

    // Producers for a view model bound to this fragment.
    private val fragmentFactoryProducer: () -> AssemViewModelFactory = { AssemViewModelFactory() }
    /**
     * Passes this fragment to binder, whereas activityBinderProducer passes the activity.
     */
    private val fragmentBinderProducer: () -> AssemblerBinder = {
        Assembler.of(requireActivity()).binder(this)
    }
    private val fragmentScopedBinderProducer: () -> AssemblerFragmentBinder = {
        Assembler.of(requireActivity()).fragmentBinder(this)
    }
    /**
     * Identity mapping: the state is returned unchanged.
     */
    private val fragmentStateMapper: ZenriTo.() -> ZenriTo = { this }
    /**
     * Builds a new holder on every call; nothing is cached.
     */
    private val fragmentHolderProducer: () -> ViewModelHolder<MessageListState> = { ViewModelHolder() }

    // Producers for a view model bound to the host activity.
    private val activityProducer: () -> FragmentActivity = { requireActivity() }
    /**
     * Uses the activity's ViewModelStore, so a view model kept here outlives this fragment.
     */
    private val activityStoreProducer: () -> ViewModelStore = { requireActivity().viewModelStore }
    private val activityStateMapper: ZenriTo.() -> ZenriTo = { this }
    private val activityFactoryProducer: () -> AssemViewModelFactory = { AssemViewModelFactory() }
    private val activityBinderProducer: () -> AssemblerBinder = {
        Assembler.of(requireActivity()).binder(activity)
    }
    private val activityScopedBinderProducer: () -> AssemblerFragmentBinder = {
        Assembler.of(requireActivity()).fragmentBinder(activity)
    }
    private val activityHolderProducer: () -> ViewModelHolder<MessageListState> = { ViewModelHolder() }

    // Key under which an assem view model of the given class is stored.
    private fun assemKey(viewModelClass: KClass<*>): () -> String = {
        "assem_" + viewModelClass.java.name
    }
}
