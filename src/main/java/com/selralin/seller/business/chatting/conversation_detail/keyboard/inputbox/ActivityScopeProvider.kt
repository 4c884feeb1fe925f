/*
 * Each call finds the activity behind the host's context and returns the scope that ScopeFactory
 * gives for that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.scope2.ScopeFactory
import app.scope2.VScope
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityScopeProvider(private val host: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        return ScopeFactory.forActivity(ActivityFinder.findActivity(host.getContext()))
    }
}
