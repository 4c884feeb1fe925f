/*
 * Renders one staff entry in a list of staff who can take over a chat, and starts a transfer to
 * that person when the row is tapped. Binding picks a rounded background and divider from the
 * row's position, then fills the name, avatar, online status and a count line. A tap is debounced,
 * logged for tracking, and passed to the fragment-scoped AssignOperatorViewModel, whose failed
 * result is logged as well.
 */
package com.selralin.seller.business.chatting.assign.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatTransferOperatorCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.assign.AssignOperatorViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import res.R
import app.ui.staff.StaffAssignItem
import mt.AssemTrackingHost
import analytics.events.TrackUtils
import analytics.events.findPageNodeFromHolder

/**
 * Cell in transfer-ownership panel
 * */

class AssignOperatorCell : PowerCell<StaffAssignItem>(), AssemTrackingHost {

    /**
     * Set only in createItemView; onBindItemView reads it, so binding before the view is created
     * would throw for an uninitialized lateinit.
     */
    lateinit var binding: ChatTransferOperatorCellBinding

    // Picks the view model owner, store and factory according to the scope
    val viewModel: AssignOperatorViewModel by assemViewModel(scope = VMScope.Fragment)

    private fun formatOperatorKey(item: StaffAssignItem): String {
        val storeId = item.staffInfo.currentServiceNum
        val operatorId = item.staffInfo.maxServiceNum
        // Joins the two service counts with a slash, e.g. currentServiceNum 3 and maxServiceNum 10
        // give "3/10".
        return "$storeId/$operatorId"
    }

    override fun createItemView(parent: ViewGroup): View {
        binding = ChatTransferOperatorCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBindItemView(item: StaffAssignItem) {
        super.onBindItemView(item)
        val total = getItemCount()
        // The single-item case must come first, because with one row position 0 is also the last
        // position; with 3 rows, positions 0, 1 and 2 get top, middle and bottom.
        when {
            total == 1 -> {
                binding.root.setBackgroundResource(R.drawable.bg_operator_cell_single)
                binding.dividerImage.setVisibility(View.GONE)
            }
            absoluteAdapterPosition == 0 -> {
                binding.root.setBackgroundResource(R.drawable.bg_operator_cell_top)
                binding.dividerImage.setVisibility(View.VISIBLE)
            }
            absoluteAdapterPosition == total - 1 -> {
                binding.root.setBackgroundResource(R.drawable.bg_operator_cell_bottom)
                binding.dividerImage.setVisibility(View.GONE)
            }
            else -> {
                binding.root.setBackgroundResource(R.drawable.bg_operator_cell_middle)
                binding.dividerImage.setVisibility(View.VISIBLE)
            }
        }

        binding.title.text = item.staffInfo.nickName
        binding.avatar.setAvatarUrl(item.staffInfo.avatar)
        binding.avatar.loadAvatar()
        // Only an explicit true counts as online; false and null both show the offline text and
        // colour.
        binding.status.text = if (item.staffInfo.isOnline == true) {
            itemView.context.getString(R.string.im_transfer_ownership_panel_subtitle_online)
        } else {
            itemView.context.getString(R.string.im_transfer_ownership_panel_subtitle_offline)
        }
        binding.status.setTextColorRes(
            if (item.staffInfo.isOnline == true) {
                R.color.status_online
            } else {
                R.color.status_offline
            }
        )

        binding.subtitle.text = formatOperatorKey(item)

        // The listener is replaced on each bind, so it always captures the item currently shown in
        // this recycled view.
        binding.root.setOnClickListener(
            object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    // The coroutine lives in the view model's scope, so the transfer can still
                    // finish after this cell is rebound or scrolled away.
                    viewModel.viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                        TrackUtils.trackClick(this@AssignOperatorCell, "transfer")
                        val result = viewModel.transferTo(item.staffInfo.imCustomerServiceId)
                        // Only failures are tracked here, with their error reason and click_for
                        // set to submit.
                        if (!result.isSuccess) {
                            TrackUtils.trackResultFault(this@AssignOperatorCell, result.errorReason) {
                                put("click_for", "submit")
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Tracking events from this cell attach to the page node found from the holder.
     */
    override val parent get() = findPageNodeFromHolder(this)

}
