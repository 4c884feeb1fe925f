package com.selralin.seller.business.home.ui

import auth2.AuthStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Resets the home and outreach view models once the user is no longer logged in.
 */
class StatusCollector(
    private val fragment: HomeTabFragment,
) : FlowCollector<AuthStatus> {
    override suspend fun emit(value: AuthStatus) {
        // Logged-in statuses do nothing; every logged-out emission resets both models, home first.
        if (!value.hasLogin) {
            fragment.viewModelOf().onLogout()
            fragment.outreachViewModelOf().onLogout()
        }
    }
}
