/*
 * Builds the old flow's new-account page and reacts to the invitation result held in an
 * activity-scoped model. onViewCreated builds the criteria sheet for the title and maps role picks
 * onto inviteRequest. It hands submit clicks to SubmitClickListener along with this fragment. It
 * then subscribes to status, verify data and error together. On SUCCESS a zero code opens the
 * result page, otherwise checks fill the list or the message is toasted; FAIL toasts the error.
 */
package com.selralin.seller.business.oldlinkaccount

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountCriteriaLayoutBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountNewAccountFragmentOldBinding
import com.selralin.seller.business.linkaccount.page.official_account_page.powerlist.LinkAccountValidateItemView
import com.selralin.seller.business.oldlinkaccount.view.OldLinkAccountRoleGroup
import app.toast.MuxToast
import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus
import linkaccount.data.ValidationItem
import orbu.state.CreatorRole
import viewbinding.ext.fragmentViewBinding

/**
 * The old flow's new account page: the seller picks the role of the account to link (the first
 * role is a marketing account, the second an official one), types its user name and sends the
 * invitation; an accepted one opens the result page, a refused one shows the server's checks or
 * message.
 */
class OldLinkedNewAccountFragment : AbsFragment(), IVMSubscriber {

    internal val binding by fragmentViewBinding(LinkAccountNewAccountFragmentOldBinding::bind)

    internal val viewModel: OldLinkedAccountViewModel by assemViewModel(scope = VMScope.Activity)

    /** The role picked in the role group; null until one is picked. */
    internal var inviteRequest: CreatorRole? = null

    /** The criteria a linked account must meet, shown from the title. */
    internal var sheet: MuxSheet? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.link_account_new_account_fragment_old, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated without a parent because it lives only inside the sheet, rebuilt each time the
        // view is created.
        val criteria = LinkAccountCriteriaLayoutBinding.inflate(LayoutInflater.from(view.context))
        // Each criterion gets a middle dot and space so the three lines read as a bullet list.
        criteria.firstCriteriaText.text = "· ${getString(R.string.criteria_first)}"
        criteria.secondCriteriaText.text = "· ${getString(R.string.criteria_second)}"
        criteria.thirdCriteriaText.text = "· ${getString(R.string.criteria_third)}"
        sheet = MuxSheet.Builder().setContentView(criteria.root).build()
        binding.titleText.text = getString(R.string.new_account_page_title)
        // sheet is assigned just above, before the listener that receives this fragment is
        // attached.
        binding.titleText.setOnClickListener(ShowSheetClickListener(300L, this))

        binding.roleGroup.setOnSelectedChangeListener(object : OldLinkAccountRoleGroup.OnSelectedChangeListener {
            override fun onSelected(group: OldLinkAccountRoleGroup, position: Int) {
                // position is compared with the role views' ids, not list indices. Picking the
                // second role view gives OFFICIAL; any other id resets inviteRequest to null.
                inviteRequest = when (position) {
                    binding.firstRoleView.id -> CreatorRole.CHANNEL
                    binding.secondRoleView.id -> CreatorRole.OFFICIAL
                    else -> null
                }
            }
        })
        // The selection listener is registered first so that a change made here reaches it.
        binding.roleGroup.selectFirstEnabled()
        binding.submitButton.setOnClickListener(SubmitClickListener(300L, this))

        binding.accountList.layoutManager = LinearLayoutManager(view.context)
        // Registers the cell that renders the ValidationItem rows submitted below.
        binding.accountList.registerCell(LinkAccountValidateItemView::class.java)
        // The callback receives the three fields together, so a status is always read with the
        // verify data and error of the same state.
        viewModel.selectSubscribe(
            LinkAccountState::status,
            LinkAccountState::appVerifyCreatorData,
            LinkAccountState::error,
        ) { status, result, error ->
            when (status) {
                LinkAccountStatus.SUCCESS -> {
                    // A success without verify data is ignored.
                    if (result == null) return@selectSubscribe
                    // Checked in order: zero code navigates; else non-empty checks replace the
                    // list; else a non-empty message is toasted. A failed code with neither shows
                    // nothing.
                    if (result.code == 0) {
                        // With the fragment detached, context is null and navigation is skipped;
                        // withState hands the model's current state to the action.
                        context?.let { withState(viewModel, NavigateToResultAction(it)) }
                    } else if (result.checkResult.isNotEmpty()) {
                        // The server's checks of the account, each passed or failed.
                        binding.accountList.state.submitItems(result.checkResult.map { ValidationItem(it) })
                    } else if (!TextUtils.isEmpty(result.errorMessage)) {
                        MuxToast.show(context, result.errorMessage)
                    }
                }
                // The toast text is null when no error was recorded; any other status is left
                // alone.
                LinkAccountStatus.FAIL -> MuxToast.show(context, error?.message)
                else -> {}
            }
        }
    }
}
