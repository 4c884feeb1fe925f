/*
 * Shows a loading row for newer messages in the conversation detail list. It shows the row only
 * while the shared conversation view model reports LOADING. The view model is resolved through a
 * property delegate; since the scope is set to Activity, it is looked up from the hosting
 * FragmentActivity. Binding reads the current loading status once, and the subscription made in
 * onCreate tracks later changes. The subscription also reports the no-more state back to the view
 * model.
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
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.ViewState as State
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediStateHolder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationDetailLoadmoreCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.pigeon.service.model.MessageListLoadingStatus

class MessageLoadingNewCellV2 : PowerCell<MessageLoadingItem>(), IVMSubscriber {

    // 按 VMScope 选择 ViewModel 的 owner、store 和 factory
    val viewModel: ConversationDetailViewModelV2 by run {
        val cell: PowerCell<*> = this
        // With the scope fixed here, the when below takes the Activity branch.
        val scope: VMScope? = VMScope.Activity
        val vmClass = ConversationDetailViewModelV2::class
        // Each cell uses the same key, "assem_" plus the view model's fully qualified class name,
        // so a given store hands back one shared instance.
        val keyFactory = { "assem_" + vmClass.java.name }
        // The identity mapper passes the state through unchanged.
        val stateMapper: State.() -> State = { this }
        when (scope) {
            VMScope.Activity -> ViewModelHolder(
                vmClass,
                keyFactory,
                { JediStateHolder<ConversationDetailState>() },
                {
                    val context = cell.itemView.context
                    // The activity is taken directly when the item view's context already is one.
                    if (context is FragmentActivity) {
                        cell.itemView.context as FragmentActivity
                    } else {
                        // Every wrapper level is unwrapped; a chain without a FragmentActivity
                        // throws IllegalStateException.
                        if (context !is ContextWrapper) {
                            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                },
                ActivityViewModelStoreProvider(cell),
                { AssemViewModelFactory() },
                stateMapper
            )
            VMScope.Fragment -> ViewModelHolder(
                vmClass,
                keyFactory,
                { JediStateHolder<ConversationDetailState>() },
                LifecycleOwnerProvider(cell),
                ViewModelStoreProvider(cell),
                { AssemViewModelFactory() },
                stateMapper
            )
            null, VMScope.Assem -> ViewModelHolder(
                vmClass,
                keyFactory,
                { JediStateHolder<ConversationDetailState>() },
                {
                    check(cell.hostLifecycleOwner() is Assem)
                    cell.hostLifecycleOwner() as Assem
                },
                {
                    check(cell.hostLifecycleOwner() is Assem)
                    (cell.hostLifecycleOwner() as Assem).viewModelStore
                },
                {
                    check(cell.hostLifecycleOwner() is Assem)
                    (cell.hostLifecycleOwner() as Assem).viewModelFactory()
                },
                stateMapper
            )
            else -> throw IllegalArgumentException("Don't support this VMScope: $scope there")
        }
    }

    private var binding: ChatConversationDetailLoadmoreCellBinding? = null

    // 实现view
    override fun onCreateItemView(parent: ViewGroup): View {
        binding = ChatConversationDetailLoadmoreCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The tag value is a fresh empty object, so only the presence of a tag under
        // loadmore_cell_tag carries meaning.
        binding?.root?.setTag(ChatResources.id.loadmore_cell_tag, Any())
        // The binding was assigned just above, so the !! cannot throw here.
        return binding!!.root
    }

    // 更新
    override fun onBindItemView(t: MessageLoadingItem) {
        super.onBindItemView(t)
        // Applies the status current at bind time, so a recycled cell does not keep a stale
        // visibility until the next state change.
        selectState(viewModel) {
            updateVisibility(it.listLoadingNewStatus)
        }
    }

    override fun onItemAttached(flag: Boolean) {
        super.onItemAttached(flag)
        // Runs on every attach, whatever the flag, so the view model hears each time the loading
        // row comes back on screen.
        viewModel.onVisible()
    }

    override fun onCreate() {
        // Fires for each change of listLoadingNewStatus, updating the row to match.
        selectSubscribe(viewModel, ConversationDetailState::listLoadingNewStatus) { status ->
            updateVisibility(status)
            // The view model is only told there are no more messages when this status arrives.
            // Binding alone does not report it.
            if (status == MessageListLoadingStatus.NO_MORE) {
                viewModel.setHasMore(false)
            }
        }
    }

    private fun updateVisibility(status: MessageListLoadingStatus) {
        // Only LOADING makes the row visible; IDLE, LOAD_FAILED and NO_MORE hide it. Any other
        // status leaves the visibility unchanged.
        when (status) {
            MessageListLoadingStatus.IDLE -> itemView.visibility = View.GONE
            MessageListLoadingStatus.LOADING -> itemView.visibility = View.VISIBLE
            MessageListLoadingStatus.LOAD_FAILED -> itemView.visibility = View.GONE
            MessageListLoadingStatus.NO_MORE -> itemView.visibility = View.GONE
            else -> {}
        }
    }
}
