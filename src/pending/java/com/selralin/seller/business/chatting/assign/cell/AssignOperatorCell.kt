package com.selralin.seller.business.chatting.assign.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import assemholder.findAssemHolder
import assemkit.defaultStateFactory
import assemkit.getFragmentActivityForAssem
import com.bytedance.assem.arch.viewModel.VMScope
import zenrito.DefaultStateHolder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatTransferOperatorCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.assign.AssignOperatorViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import res.R
import app.ui.staff.StaffAssignItem
import tracker.AssemTrackingHost
import analytics.events.TrackUtils

/**
 * Cell in transfer-ownership panel
 * */

class AssignOperatorCell : PowerCell<StaffAssignItem>(), AssemTrackingHost {

    lateinit var binding: ChatTransferOperatorCellBinding

    // Picks the view model owner, store and factory according to the scope
    val viewModel: AssignOperatorViewModel by run {
        val scope: VMScope? = VMScope.Fragment
        val viewModelClass = AssignOperatorViewModel::class
        val tagSupplier = AssemTagSupplier(viewModelClass)
        val extrasSupplier = AssemVMExtrasSupplier
        when {
            scope == VMScope.Activity -> AssemVMLazy(
                { viewModelClass },
                tagSupplier,
                { DefaultStateHolder() },
                { getFragmentActivityForAssem(context) },
                { getFragmentActivityForAssem(context).viewModelStore },
                { defaultViewModelProviderFactory },
                extrasSupplier,
                {
                    val activity = getFragmentActivityForAssem(context)
                    Assembler.of(activity).findAssembly(activity)
                },
                null,
                { findAssemHolder(getFragmentActivityForAssem(context)) }
            )
            scope is VMScope.Custom -> {
                val ownerSupplier = {
                    lifecycleOwner
                        ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
                }
                val viewModelFactorySupplier = { defaultViewModelProviderFactory }
                val customStore by lazy { scope.create(ownerSupplier()) }
                AssemVMLazy(
                    { viewModelClass },
                    tagSupplier,
                    defaultStateFactory(),
                    { customStore.lifecycleOwner },
                    { customStore.viewModelStore },
                    viewModelFactorySupplier,
                    extrasSupplier,
                    { customStore.assemblerProvider?.invoke() },
                    { customStore.assemHostProvider?.invoke() },
                    { customStore.holderProvider?.invoke() }
                )
            }
            scope == VMScope.Fragment -> AssemVMLazy(
                ViewModelClassSupplier(viewModelClass),
                tagSupplier,
                FragmentStateHolderSupplier,
                FragmentOwnerSupplier(this),
                FragmentViewModelStoreSupplier(this),
                DefaultViewModelFactorySupplier(this),
                extrasSupplier,
                AssemblerSupplier(this),
                null,
                AssemViewModelSupplier(this)
            )
            else -> {
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemVMLazy(
                    ViewModelKClassProvider(viewModelClass),
                    tagSupplier,
                    ZenriToHolderSupplier,
                    AssemOwnerSupplier(this),
                    AssemViewModelStoreSupplier(this),
                    AssemViewModelFactorySupplier(this),
                    extrasSupplier,
                    null,
                    null,
                    AssemHolderSupplier(this)
                )
            }
        }
    }

    private fun formatOperatorKey(item: StaffAssignItem): String {
        val storeId = item.staffInfo.storeId
        val operatorId = item.staffInfo.operatorId
        return "$storeId/$operatorId"
    }

    override fun createItemView(parent: ViewGroup): View {
        binding = ChatTransferOperatorCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBindItemView(item: StaffAssignItem) {
        super.onBindItemView(item)
        val total = getItemCount()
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

        binding.nameText.text = item.staffInfo.name
        binding.avatarView.setAvatarUrl(item.staffInfo.avatarUrl)
        binding.avatarView.loadAvatar()
        binding.statusText.text = if (item.staffInfo.isOnline == true) {
            itemView.context.getString(R.string.im_transfer_ownership_panel_subtitle_online)
        } else {
            itemView.context.getString(R.string.im_transfer_ownership_panel_subtitle_offline)
        }
        binding.statusText.setTextColorRes(
            if (item.staffInfo.isOnline == true) {
                R.color.status_online
            } else {
                R.color.status_offline
            }
        )

        binding.operatorKeyText.text = formatOperatorKey(item)

        binding.root.setOnClickListener(
            object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    viewModel.viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                        TrackUtils.trackClick(this@AssignOperatorCell, "transfer")
                        val result = viewModel.transferTo(item.staffInfo.staffId)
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

    override fun getTrackContext() = TrackUtils.findPageNode(this)

}
