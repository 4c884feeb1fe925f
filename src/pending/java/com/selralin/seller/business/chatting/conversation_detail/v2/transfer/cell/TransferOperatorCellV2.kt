/*
 * Renders one conversation row in a transfer-operator list and starts a transfer when the row is
 * tapped. Binding picks a rounded background from the row's position among the adapter items, then
 * fills in the title, avatar, assigned status and a team/group subtitle. A debounced click
 * launches a background coroutine in the view model's scope. That coroutine sends a "transfer"
 * event, calls transferTo and reports a fault event when the result is not a success.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.chatting.conversation_detail.v2.transfer.cell.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatTransferOperatorCellBinding
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.event_sender.findTrackNode
import com.bytedance.i18n.magellan.infra.event_sender.onSubmitFaultEvent
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.event_sender.track.EventTrackable
import com.bytedance.ies.powerlist.PowerCell
import com.alvabex.lib.track.TrackNode
import com.selralin.seller.business.chatting.conversation_detail.model.transfer.ConversationItem
import com.selralin.seller.business.chatting.conversation_detail.v2.transfer.TransferOperatorViewModelV2
import kotlinx.coroutines.launch

class TransferOperatorCellV2 : PowerCell<ConversationItem>(), EventTrackable {

    /**
     * Assigned in onCreateView, so onBindItemView must run only after the view has been created.
     */
    lateinit var binding: ChatTransferOperatorCellBinding

    /**
     * Its viewModelScope hosts the click coroutine, so the transfer runs for the view model's
     * lifetime, not the cell's.
     */
    val viewModel: TransferOperatorViewModelV2 by assemViewModel()

    override fun parentTrackNode(): TrackNode? = findTrackNode(this)

    override fun onCreateView(parent: ViewGroup): View {
        binding = ChatTransferOperatorCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBindItemView(item: ConversationItem) {
        super.onBindItemView(item)

        // The background shape depends on the item's position in the list
        val count = adapter?.items?.size ?: 0
        // With no adapter or items the count is 0, so the position check decides. For a count of
        // 3, position 0 gets the top shape, 2 the bottom and 1 the middle.
        when (count) {
            1 -> {
                binding.root.setBackgroundResource(R.drawable.chat_transfer_operator_bg_single)
                // Single and bottom rows hide the divider because no row follows them.
                binding.dividerImage.visibility = View.GONE
            }
            else -> {
                when (absoluteAdapterPosition) {
                    0 -> {
                        binding.root.setBackgroundResource(R.drawable.chat_transfer_operator_bg_top)
                        binding.dividerImage.visibility = View.VISIBLE
                    }
                    count - 1 -> {
                        binding.root.setBackgroundResource(R.drawable.chat_transfer_operator_bg_bottom)
                        binding.dividerImage.visibility = View.GONE
                    }
                    else -> {
                        binding.root.setBackgroundResource(R.drawable.chat_transfer_operator_bg_middle)
                        binding.dividerImage.visibility = View.VISIBLE
                    }
                }
            }
        }
        binding.title.text = item.info.title
        binding.avatar
            .apply {
                setAvatarUrl(item.info.avatarUrl)
            }
            .render()
        // Only true selects the assigned text; any other value shows unassigned.
        binding.status.text = when (item.info.isAssigned) {
            true -> itemView.context.getString(R.string.chat_transfer_operator_assigned)
            else -> itemView.context.getString(R.string.chat_transfer_operator_unassigned)
        }
        binding.status.setTextColorRes(when (item.info.isAssigned) {
            true -> R.color.chat_transfer_operator_assigned_text
            else -> R.color.chat_transfer_operator_default_text
        })
        binding.subtitle.text = buildSubtitle(item)
        // The listener is replaced on every bind, so a click always acts on the item bound last;
        // taps within 300 ms are collapsed.
        binding.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                viewModel.viewModelScope.launch(AppDispatchers.background()) {
                    // The event is sent before the transfer, so it is recorded whatever the
                    // outcome.
                    this@TransferOperatorCellV2.sendEvent("transfer")
                    viewModel.transferTo(item.info.convId).let { result ->
                        if (!result.isSuccess) {
                            // Only failures are reported here, with the result's error message and
                            // click_for set to submit.
                            this@TransferOperatorCellV2.onSubmitFaultEvent(result.errorMessage) {
                                put("click_for", "submit")
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * For teamName "Sales" and groupName "North" this returns "Sales/North".
     */
    private fun buildSubtitle(item: ConversationItem): String {
        return "${item.info.teamName}/${item.info.groupName}"
    }
}
