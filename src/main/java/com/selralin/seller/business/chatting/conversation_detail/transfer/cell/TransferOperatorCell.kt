/*
 * Binds one staff-assignment item into a list row and turns a tap on that row into a transfer
 * request. i0 inflates the layout and stores the binding, and f0 later fills it in, so i0 must run
 * before f0. f0 picks a background and divider from the row's position, then shows the staff
 * nickname, avatar, online state and the "current/max" load figure. The click handler runs a
 * coroutine in the view model's scope that tracks the click, calls transferTo and tracks any
 * failure.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import analytics.events.TrackUtils
import analytics.events.findPageNodeFromHolder
import androidx.lifecycle.viewModelScope
import res.ColorRes
import res.DrawableRes
import app.res.StringResources
import app.ui.staff.StaffAssignItem
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatTransferOperatorCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.transfer.TransferOperatorViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import mt.AssemTrackingHost
import trackcore.ChainType
import com.bytedance.assem.arch.viewModel.VMScope
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class TransferOperatorCell : PowerCell<StaffAssignItem>(), AssemTrackingHost {

    /**
     * Assigned only in i0; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatTransferOperatorCellBinding

    // Builds the view model delegate for the configured VMScope.
    val viewModel: TransferOperatorViewModel by assemViewModel(scope = VMScope.Fragment)

    override fun i0(parent: ViewGroup): View {
        binding = ChatTransferOperatorCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    /**
     * Looked up again on every read rather than cached, using this holder.
     */
    override val parent: ChainType?
        get() = findPageNodeFromHolder(this)

    override fun f0(item: StaffAssignItem) {
        super.f0(item)
        val itemCount = V()
        // Branch order matters: the itemCount == 1 check comes first, so a lone row gets the
        // single background even though it is also at position 0. With itemCount 3, row 0 is top,
        // row 1 is middle and row 2 is bottom, and only top and middle show the divider.
        when {
            itemCount == 1 -> {
                binding.root.setBackgroundResource(DrawableRes.bg_transfer_cell_single)
                binding.dividerImage.visibility = View.GONE
            }
            absoluteAdapterPosition == 0 -> {
                binding.root.setBackgroundResource(DrawableRes.bg_transfer_cell_top)
                binding.dividerImage.visibility = View.VISIBLE
            }
            absoluteAdapterPosition == itemCount - 1 -> {
                binding.root.setBackgroundResource(DrawableRes.bg_transfer_cell_bottom)
                binding.dividerImage.visibility = View.GONE
            }
            else -> {
                binding.root.setBackgroundResource(DrawableRes.bg_transfer_cell_middle)
                binding.dividerImage.visibility = View.VISIBLE
            }
        }
        binding.title.text = item.staffInfo.nickName
        binding.avatar.setAvatarUrl(item.staffInfo.avatar)

        binding.avatar.loadAvatar()

        // Comparing with true makes a null isOnline display as offline.
        binding.status.text = if (item.staffInfo.isOnline == true) itemView.context.getString(StringResources.status_online) else itemView.context.getString(StringResources.status_offline)
        binding.status.setTextColorRes(
            if (item.staffInfo.isOnline == true) ColorRes.text_online else ColorRes.text_offline
        )
        binding.subtitle.text = buildKey(item)
        // A new listener is set on each bind, so it always captures the item bound most recently.
        binding.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                // viewModelScope is cancelled when the view model is cleared, so the request can
                // outlive this cell but not the view model.
                viewModel.viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                    TrackUtils.trackClick(
                        this@TransferOperatorCell, "transfer")
                    val result = viewModel.transferTo(item.staffInfo.imCustomerServiceId)
                    // Only failed results are tracked, carrying errorReason and click_for=submit.
                    if (!result.isSuccess) {
                        TrackUtils.trackResultFault(this@TransferOperatorCell, result.errorReason) {
                            put("click_for", "submit")
                        }
                    }
                }

            }
        })
    }

    /**
     * Formats as current/max, e.g. 3 and 10 give "3/10".
     */
    private fun buildKey(item: StaffAssignItem): String {
        return "${item.staffInfo.currentServiceNum}/${item.staffInfo.maxServiceNum}"
    }
}
