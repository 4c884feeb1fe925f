/*
 * Suspend function object bound to one NewOfficialAccountActivity; when invoked it reports a tip
 * action through the activity's view model, then hides its tip bar.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.bytedance.i18n.android.magellan.mux.tools.hide
import kotlinx.coroutines.CoroutineScope

internal class AccountTipRefresher(
    private val activity: NewOfficialAccountActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Refreshes the tips and hides the update-account tip bar.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The passed scope is not used; both calls go through the activity's own members.
        activity.run {
            viewModel.reportTipAction()
            binding.tipBar.hide()
        }
    }
}
