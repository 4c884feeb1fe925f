package com.selralin.seller.business.linkaccount

import seller.TTUserInfo

/**
 * A callback that verifies the org account chosen by its user name.
 */
internal class SelectUserCallback(
    private val activity: NewOfficialAccountActivity,
    private val userInfoChosenMap: Map<String, TTUserInfo>
) : Function1<String, Unit> {
    /**
     * Passes the name and its entry in the map; a name missing from the map gives a null user
     * info.
     */
    override fun invoke(userName: String) {
        val viewModel =
            NewOfficialAccountActivity.getViewModelOf(activity)
        viewModel.verifyOrgAccounts(
            userName = userName,
            ttUserInfo = userInfoChosenMap[userName]
        )
    }
}
