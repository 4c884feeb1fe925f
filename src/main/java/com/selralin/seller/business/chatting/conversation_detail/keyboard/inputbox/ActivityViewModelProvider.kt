/*
 * On every call, it resolves the activity from the host's context and returns the activity-level
 * scope from ScopeFactory.forActivity.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.scope2.VScope
import app.scope2.ScopeFactory
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityViewModelProvider(private val host: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        return ScopeFactory.forActivity(ActivityFinder.findActivity(host.getContext()))
    }
}
