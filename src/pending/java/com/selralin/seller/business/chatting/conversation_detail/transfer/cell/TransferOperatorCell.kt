package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import analytics.events.TrackUtils
import androidx.lifecycle.viewModelScope
import app.bindings.ViewModelBinder
import res.ColorRes
import res.DrawableRes
import app.res.StringResources
import app.ui.staff.StaffAssignItem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatTransferOperatorCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.transfer.TransferOperatorViewModel
import executor.ExecutorDispatchers
import hostutils.defaultBinderProvider
import hostutils.getFragmentActivity
import im.transfer.TransferState
import kotlinx.coroutines.launch
import scopeutils.obtainActivityScope
import tracking.AssemTrackingHost
import trackscope.ScopeHolder
import com.bytedance.assem.arch.viewModel.VMScope
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * List cell for one staff member the conversation can be transferred to. Its background and
 * divider depend on its position in the list.
 */
class TransferOperatorCell : PowerCell<StaffAssignItem>(), AssemTrackingHost {

    lateinit var binding: ChatTransferOperatorCellBinding

    // Builds the view model delegate for the configured VMScope.
    val viewModel: TransferOperatorViewModel by run {
        // Only the Fragment branch runs because this scope is fixed here; changing the value picks
        // a different owner, store and factory for the view model.
        val scope: VMScope = VMScope.Fragment
        val viewModelClass = TransferOperatorViewModel::class
        val nameProvider = AssemNameProvider(viewModelClass)
        val extrasProvider = ViewModelExtrasProvider
        when (scope) {
            VMScope.Activity -> AssemVMLazy(
                { viewModelClass },
                nameProvider,
                { ViewModelBinder<TransferState>() },
                { getFragmentActivity(getContext()) },
                { getFragmentActivity(getContext()).viewModelStore },
                { defaultViewModelProviderFactory },
                extrasProvider,
                {
                    val activity = getFragmentActivity(getContext())
                    Assembler.d.a(activity).q(activity)
                },
                null,
                { obtainActivityScope(getFragmentActivity(getContext())) }
            )
            is VMScope.Custom -> {
                // Custom scopes need a lifecycle owner; a null owner throws instead of building a
                // detached environment.
                val ownerProvider = {
                    getLifecycleOwner()
                        ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
                }
                val factoryProvider = { defaultViewModelProviderFactory }
                // The environment is built lazily, at most once, so every provider below shares
                // the same owner, store and assembler.
                val customScope = lazy { scope.createEnvironment(ownerProvider()) }
                AssemVMLazy(
                    { viewModelClass },
                    nameProvider,
                    defaultBinderProvider(),
                    { customScope.value.lifecycleOwner },
                    { customScope.value.viewModelStore },
                    factoryProvider,
                    extrasProvider,
                    { customScope.value.assemblerProvider?.invoke() },
                    { customScope.value.containerProvider?.invoke() },
                    CallbackProvider(customScope)
                )
            }
            VMScope.Fragment -> AssemVMLazy(
                ViewModelClassProvider(viewModelClass),
                nameProvider,
                FragmentBinderProvider,
                FragmentOwnerProvider(this),
                FragmentViewModelStoreProvider(this),
                DefaultViewModelFactoryProvider(this),
                extrasProvider,
                FragmentAssemblerProvider(this),
                null,
                FragmentScopeProvider(this)
            )
            else -> {
                // Any scope other than Assem that reaches this branch is rejected.
                if (scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemVMLazy(
                    ViewModelClassSupplier(viewModelClass),
                    nameProvider,
                    AssemBinderProvider,
                    AssemOwnerProvider(this),
                    AssemViewModelStoreProvider(this),
                    AssemViewModelFactoryProvider(this),
                    extrasProvider,
                    null,
                    null,
                    AssemComponentProvider(this)
                )
            }
        }
    }

    /**
     * The view is inflated without attaching it to the parent; the list attaches it.
     */
    override fun i0(parent: ViewGroup): View {
        binding = ChatTransferOperatorCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun scopeHolder(): ScopeHolder {
        return TrackUtils.findPageNode(this)
    }

    override fun f0(item: StaffAssignItem) {
        super.f0(item)
        // The single-item case must come first: with one item, position 0 is also the last
        // position, and the top or bottom style would be wrong for it.
        val itemCount = V()
        when {
            itemCount == 1 -> {
                binding.root.setBackgroundResource(DrawableRes.bg_transfer_cell_single)
                binding.dividerImage.visibility = View.GONE
            }
            // With 3 items, position 0 gets the top background, 1 the middle and 2 the bottom.
            // Only the bottom and single cells hide the divider.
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
        binding.nameText.text = item.staffInfo.name
        binding.avatarView.setAvatarUrl(item.staffInfo.avatarUrl)

        binding.avatarView.loadAvatar()

        // A null online flag counts as offline.
        binding.statusText.text = if (item.staffInfo.isOnline == true) itemView.context.getString(StringResources.status_online) else itemView.context.getString(StringResources.status_offline)
        binding.statusText.setTextColorRes(
            if (item.staffInfo.isOnline == true) ColorRes.text_online else ColorRes.text_offline
        )
        binding.loadText.text = buildKey(item)
        // Taps within 300 ms of each other count as one, so the same staff member is not sent
        // several transfer requests.
        binding.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // A click without a view is ignored.
                v ?: return
                // The transfer runs in the view model's scope on the main dispatcher, not the
                // cell's, so it continues after this cell is recycled or rebound.
                viewModel.viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                    TrackUtils.trackClick(
                        this@TransferOperatorCell, "transfer")
                    val result = viewModel.transferTo(item.staffInfo.id)
                    // Only failures send a fault event with the returned reason; success is
                    // tracked by the click event alone.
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
     * Shows the load as current over max, e.g. 3 current and 10 max gives "3/10".
     */
    private fun buildKey(item: StaffAssignItem): String {
        return "${item.staffInfo.currentLoad}/${item.staffInfo.maxLoad}"
    }
}
