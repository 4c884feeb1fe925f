/*
 * Shows a list cell only while newer messages are loading, and hides it in every other loading
 * status. Each emit asks the shared view model to load newer messages. A subscription to the
 * newer-loading status keeps the cell's visibility in step. Binding reads the current state
 * directly, so a reused cell starts with the right visibility.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import chatitem.MessageLoadingNewItem

import chatmodel.MessageListLoadingStatus

import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationDetailLoadmoreCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel

import res.ViewIds

class MessageLoadingNewCell : PowerCell<MessageLoadingNewItem>(), IVMSubscriber {

    /**
     * Activity-scoped, so this cell shares one view model instance and its state with the rest of
     * the conversation screen.
     */
    val viewModel: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)
    private var binding: ChatConversationDetailLoadmoreCellBinding? = null

    override fun onCreateView(parent: ViewGroup): View {
        binding = ChatConversationDetailLoadmoreCellBinding.inflate(LayoutInflater.from(parent.context),
            parent, false).also {
            // Sets a non-null value under this tag id, so code that looks for that tag can
            // recognise this cell's root.
            it.root.setTag(ViewIds.loadMoreCellTag, Any())
        }
        return binding!!.root
    }

    override fun onCreate() {
        viewModel.selectSubscribe(ConversationDetailState::listLoadingNewStatus) { onLoadingStatusChanged(it) }
    }

    override fun onEmit(emitByParent: Boolean) {
        super.onEmit(emitByParent)
        // A load is requested on every emit, not just the first one.
        viewModel.loadNewerMessages()
    }

    override fun onBind(t: MessageLoadingNewItem) {
        super.onBind(t)
        selectState(viewModel) {
            applyStateStatus(it)
        }
    }

    private fun applyStateStatus(it: ConversationDetailState) {
        applyLoadingStatus(it.listLoadingNewStatus)
    }

    private fun onLoadingStatusChanged(loadState: MessageListLoadingStatus) {
        applyLoadingStatus(loadState)
        // Only NO_MORE triggers the switch check, with refresh off; LOAD_FAILED just hides the
        // cell and has no follow-up.
        if (loadState == MessageListLoadingStatus.NO_MORE) {
            viewModel.checkAndSwitchToNormalConversation(refresh = false)
        }
    }

    private fun applyLoadingStatus(loadState: MessageListLoadingStatus) {
        when (loadState) {
            // GONE rather than INVISIBLE, so a hidden cell takes up no space in the list.
            MessageListLoadingStatus.IDLE, MessageListLoadingStatus.NO_MORE, MessageListLoadingStatus.LOAD_FAILED -> {
                itemView.visibility = View.GONE
            }
            MessageListLoadingStatus.LOADING -> {
                itemView.visibility = View.VISIBLE
            }
        }
    }
}
