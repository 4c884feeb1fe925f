/*
 * Builds a VScope for the activity found from the cell's context through ScopeFactory.forActivity,
 * giving an activity-wide scope on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import cell.CellHost
import assem.ui.ActivityFinder
import app.scope2.ScopeFactory
import app.scope2.VScope

class ScopeViewModelProvider(
    private val cell: CellHost
) : () -> VScope {

    override fun invoke(): VScope {
        return ScopeFactory.forActivity(ActivityFinder.findActivity(cell.context))
    }
}
