/*
 * Builds a VScope on each call from the activity found through the host's context, tying the scope
 * to that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import assem.ui.ActivityFinder
import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope

class TitleCellViewModelProvider(
    private val host: CellHost
) : Function0<VScope> {
    override fun invoke(): VScope {
        return ScopeFactory.forActivity(ActivityFinder.findActivity(this.host.context))
    }
}
