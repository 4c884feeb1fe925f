/*
 * Shows the load-more row of a conversation's message list, visible only while the shared view
 * model reports LOADING. The view model is resolved lazily from the hosting activity. Each bind
 * reads the current state once. A subscription made in onCreate then follows listLoadingStatus for
 * later changes. Activation changes of the cell are passed on to the view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationDetailLoadmoreCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.pigeon.service.model.MessageListLoadingStatus

class MessageLoadingCellV2 : PowerCell<MessageLoadingItem>(), IVMSubscriber {
    private var binding: ChatConversationDetailLoadmoreCellBinding? = null

    // The view model is shared at activity scope; the other scopes are kept for completeness.
    val viewModel: ConversationDetailViewModelV2 by run {
        // Because scope is fixed to Activity here, only the first branch of the when below is
        // taken.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ConversationDetailViewModelV2::class
        // The key is "assem_" plus the class name, so cells asking with this key in one activity
        // get the same instance.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        // Identity mapping: the state is handed through unchanged.
        val stateMapper: ConversationDetailState.() -> ConversationDetailState = { this }
        when {
            scope == VMScope.Activity -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    // Every ContextWrapper layer is unwrapped; a context with no activity under
                    // it fails here rather than resolving a view model.
                    if (itemView.context is FragmentActivity) {
                        itemView.context as FragmentActivity
                    } else {
                        if (itemView.context !is ContextWrapper) {
                            throw IllegalStateException("can not convert " + itemView.context + " to activity.")
                        }
                        ActivityFinder.findActivity(itemView.context)
                    }
                },
                ActivityViewModelStoreProvider(this),
                { AssemViewModelFactory() },
                stateMapper
            )
            scope == VMScope.Fragment -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                LifecycleOwnerResolver(this),
                FragmentViewModelStoreProvider(this),
                { AssemViewModelFactory() },
                stateMapper
            )
            else -> {
                // A null or Assem scope falls through to resolving via the host lifecycle owner;
                // any other scope throws.
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: " + scope + " there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    { ViewModelHolder<ConversationDetailState>() },
                    {
                        // check throws IllegalStateException when the host is not an Assem, before
                        // the cast below could fail.
                        check(hostLifecycleOwner() is Assem)
                        hostLifecycleOwner() as Assem
                    },
                    {
                        check(hostLifecycleOwner() is Assem)
                        (hostLifecycleOwner() as Assem).viewModelStore
                    },
                    {
                        check(hostLifecycleOwner() is Assem)
                        (hostLifecycleOwner() as Assem).viewModelFactory()
                    },
                    stateMapper
                )
            }
        }
    }

    override fun onCreateItemView(parent: ViewGroup): View {
        // attachToParent is false, so the list, not this call, adds the view to its parent.
        binding = ChatConversationDetailLoadmoreCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Stores a fresh, content-free object under this id on the root view.
        binding?.root?.setTag(ChatResources.Id.loadmoreCellTag, Any())
        // binding was assigned just above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onBind(item: MessageLoadingItem) {
        super.onBind(item)

        // Reading the current snapshot makes a recycled cell show the right status at once,
        // instead of waiting for the next state change.
        withState(viewModel) { renderLoadingStatus(it.listLoadingStatus) }
    }

    override fun onActiveChanged(active: Boolean) {
        super.onActiveChanged(active)

        // Called on both activation and deactivation; the active flag itself is not passed on.
        viewModel.onLoadingCellActiveChanged()
    }

    override fun onCreate() {
        // Registered once per cell; the callback fires only when listLoadingStatus changes, not
        // for other state fields.
        selectSubscribe(viewModel, ConversationDetailState::listLoadingStatus) { status ->
            renderLoadingStatus(status)
        }
    }

    private fun renderLoadingStatus(status: MessageListLoadingStatus) {
        // LOADING makes the row VISIBLE; idle, failed and finished loads set GONE so the row takes
        // no space; any other value leaves visibility as it was.
        when (status) {
            MessageListLoadingStatus.IDLE -> itemView.visibility = View.GONE
            MessageListLoadingStatus.LOADING -> itemView.visibility = View.VISIBLE
            MessageListLoadingStatus.LOAD_FAILED -> itemView.visibility = View.GONE
            MessageListLoadingStatus.NO_MORE -> itemView.visibility = View.GONE
            else -> Unit
        }
    }
}
