/*
 * Handles a LinkAccountState read at submit time. While attempts remain, it asks the fragment's
 * view model to verify and invite the creator with the typed input. Otherwise it shows a limit
 * toast.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import linkaccount.LinkAccountState
import orbu.state.CreatorRole

internal class ResultHandler(
    private val fragment: OldLinkedNewAccountFragment,
    private val request: CreatorRole
) : (LinkAccountState) -> Unit {

    override fun invoke(it: LinkAccountState) {
        // Without remain data, neither the request nor the toast happens.
        val remainCondition   = it.creatorData?.remainData ?: return
        val count = remainCondition.remainCount ?: 0
        if (count > 0) {
            fragment.viewModel.verifyAndInviteCreator(fragment.binding.inputEdit.text.toString(), request)
        } else {
            // The number shown is at least 1, so a null or 0 activateCount displays 1.
            val remainCount = maxOf(remainCondition.activateCount ?: 0, 1)
            val detail = fragment.resources.getString(R.string.count_time_max_limit_tip)
            showToast(fragment.activity, detail.format(remainCount))
        }
    }
}
