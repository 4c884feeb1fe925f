/*
 * On each call, finds the Activity behind the host's context through ActivityFinder and returns
 * the VScope that ScopeFactory gives for that Activity.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import cell.CellHost
import assem.ui.ActivityFinder
import app.scope2.ScopeFactory
import app.scope2.VScope

class AssemViewModelProvider(
    private val host: CellHost
) : () -> VScope {

    override fun invoke(): VScope {
        val activity = ActivityFinder.findActivity(host.context)
        return ScopeFactory.forActivity(activity)
    }
}
