/*
 * Shows this list footer cell only while older messages are loading, and asks for older messages
 * when the footer becomes visible. The loading status comes from ConversationDetailViewModel's
 * state in two ways: it is read once at each bind and followed through a subscription set up in
 * onCreate. Both paths go through updateVisibility.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationDetailLoadmoreCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.pigeon.service.model.MessageListLoadingStatus

class MessageLoadingCell : PowerCell<MessageLoadingItem>(), IVMSubscriber {

    /**
     * Resolved lazily through viewModel on first access, so the getter below yields the same
     * instance every time.
     */
    private val assemViewModel: Lazy<ConversationDetailViewModel> = viewModel(viewModelClass = ConversationDetailViewModel::class)
    private val viewModel: ConversationDetailViewModel get() = assemViewModel.value


    override fun bind(item: MessageLoadingItem) {
        super.bind(item)
        // Sets visibility from the state as it is at bind time, rather than only when the
        // subscribed status changes.
        withState(viewModel) {
            updateVisibility(it.listLoadingStatus)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Fires on every visibility change, hidden as well as shown; only a shown footer requests
        // older messages, and this call must tolerate repeats and requests made while a load is
        // already running.
        if (visible) {
            viewModel.loadOlderMessages()
        }
    }

    override fun onCreate() {
        // Re-runs updateVisibility whenever listLoadingStatus in the state changes.
        selectSubscribe(viewModel, ConversationDetailState::listLoadingStatus) { status ->
            updateVisibility(status)
        }
    }

    override fun onCreateView(parent: ViewGroup): View {
        binding = ChatConversationDetailLoadmoreCellBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding?.root?.setTag(R.id.dd, Any())
        // The non-null assertion holds because binding was assigned just above.
        return binding!!.root
    }

    /**
     * Only LOADING makes the cell visible; IDLE, LOAD_FAILED and NO_MORE all set GONE. For
     * example, a change from LOADING to NO_MORE hides the footer.
     */
    private fun updateVisibility(status: MessageListLoadingStatus) {
        when (status) {
            MessageListLoadingStatus.IDLE -> {
                itemView.visibility = View.GONE
            }
            MessageListLoadingStatus.LOADING -> {
                itemView.visibility = View.VISIBLE
            }
            MessageListLoadingStatus.LOAD_FAILED -> {
                itemView.visibility = View.GONE
            }
            MessageListLoadingStatus.NO_MORE -> {
                itemView.visibility = View.GONE
            }
        }
    }

    /**
     * Stays null until onCreateView inflates the layout.
     */
    private var binding: ChatConversationDetailLoadmoreCellBinding? = null
}
