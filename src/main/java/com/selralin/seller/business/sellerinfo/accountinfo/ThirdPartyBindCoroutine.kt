/*
 * Runs third-party authorization from the given activity and returns the EmailTicketResult, or
 * null, that authorizeAndFetch reports.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import androidx.fragment.app.FragmentActivity
import app.account.model.EmailTicketResult
import app.registry.ServiceRegistry
import ui.legal.RegionRules
import app.login2.AuthApi
import app.login2.DefaultScopes
import app.user.IRegionService as RegionService

suspend fun thirdPartyBindCoroutine(
    activity: FragmentActivity
): EmailTicketResult? {
    val thirdPartyAuthManager = ServiceRegistry.first(
        AuthApi::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IThirdPartyAuthManager"
    )

    // Scopes come from the current region's entry in RegionRules.regionScopes(). A region code
    // with no entry falls back to DefaultScopes.defaultScopes.
    val scopes = RegionRules
        .regionScopes()[RegionService.getCurrentRegion().code]
        ?: DefaultScopes.defaultScopes

    return thirdPartyAuthManager.authorizeAndFetch(activity, scopes)
}
