package com.selralin.seller.business.oldlinkaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTiktokAccountFragmentOldBinding
import com.selralin.seller.business.oldlinkaccount.powerlist.LinkedAccountCell
import app.toast.MuxToast
import linkaccount.LinkAccountMode
import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus
import viewbinding.ext.fragmentViewBinding

/**
 * The old flow's linked accounts: the creators the shop has linked, each of which can be unlinked,
 * and a button that opens the page in link mode to link another one.
 */
class OldLinkedTikTokAccountFragment : AbsFragment(), IVMSubscriber {

    private val binding by fragmentViewBinding(LinkAccountTiktokAccountFragmentOldBinding::bind)

    internal val viewModel: OldLinkedAccountViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.link_account_tiktok_account_fragment_old, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.accountList.layoutManager = LinearLayoutManager(view.context)
        binding.accountList.registerCell(LinkedAccountCell::class.java)
        // The list is built from the creator data the page loaded.
        viewModel.updateAccountList()
        viewModel.selectSubscribe(LinkAccountState::linkedDataList) { list ->
            // Only the final row is flagged isLast, so only it hides its divider.
            list?.forEachIndexed { index, item -> item.isLast = index == list.size - 1 }
            binding.accountList.state.replaceItems(list ?: emptyList())
        }
        viewModel.selectSubscribe(LinkAccountState::status) { status ->
            when (status) {
                LinkAccountStatus.SUCCESS -> MuxToast.show(context, getString(R.string.magellan_b2b_generic_vag_unlinked_toast))
                LinkAccountStatus.FAIL -> MuxToast.show(context, getString(R.string.account_unlink_fail_toast))
                else -> {}
            }
        }
        binding.actionButton.setOnClickListener {
            context?.let { OldLinkedAccountActivity.launch(it, LinkAccountMode.MODE_LINK_ACCOUNT) }
        }
    }
}
