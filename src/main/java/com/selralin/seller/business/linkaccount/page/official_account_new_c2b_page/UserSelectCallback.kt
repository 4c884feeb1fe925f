/*
 * Callback for a chosen username: looks the name up in users and passes both to verifyOrgAccounts,
 * so an unknown name passes null.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import seller.TTUserInfo

internal class UserSelectCallback(private val activity: NewOfficialAccountActivity, private val users: Map<String, TTUserInfo>) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.viewModel.verifyOrgAccounts(it, users[it])
    }
}
