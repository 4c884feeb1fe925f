/*
 * Shows a loading row in the message list and starts loading older messages when the list preloads
 * it. Visibility follows listLoadingStatus from the shared view model: onBindItem reads the
 * current value once and onCreate subscribes to later changes. Both feed updateLoadingVisibility,
 * which shows the row only for LOADING.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chatmodel.LoadingItem
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationDetailLoadmoreCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import im.message.LoadState
import resources.R

class MessageLoadingCell(

) : PowerCell<LoadingItem>(), IVMSubscriber {
    // Activity-scoped view model: the page's fragment and cells share it
    val viewModel: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)

    private var binding: ChatConversationDetailLoadmoreCellBinding? = null

    override fun onCreateView(parent: ViewGroup): View {
        binding = ChatConversationDetailLoadmoreCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding?.root?.setTag(R.id.power_group_ui_type_tag, Object())
        // The !! is safe only because binding was assigned two lines above.
        return binding!!.root
    }

    override fun onBindItem(t: LoadingItem) {
        super.onBindItem(t)
        // Reads the state once at bind time, so a reused cell gets the right visibility before any
        // new status arrives.
        selectState(viewModel) {
            updateLoadingVisibility(it.listLoadingStatus)
        }
    }

    override fun onCreate() {
        viewModel.selectSubscribe(ConversationDetailState::listLoadingStatus) { status ->
            updateLoadingVisibility(status)
        }
    }

    override fun onPreload(emitByParent: Boolean) {
        super.onPreload(emitByParent)
        // Preloading this cell asks the view model for the next page of older messages.
        viewModel.loadOlderMessages()
    }

    /**
     * 更新加载状态可见性
     */
    private fun updateLoadingVisibility(status: LoadState) {
        when (status) {
            LoadState.LOADING -> {
                itemView.visibility = View.VISIBLE
            }
            // GONE collapses the row, so idle, exhausted or failed loads leave no blank space.
            LoadState.NO_MORE,
            LoadState.IDLE,
            LoadState.LOAD_FAILED -> {
                itemView.visibility = View.GONE
            }
        }
    }
}
