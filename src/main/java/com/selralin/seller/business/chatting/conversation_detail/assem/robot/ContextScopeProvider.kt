/*
 * Resolves the activity from the host's context and returns the VScope that
 * ScopeFactory.forActivity gives for it. The lookup runs again on every call, not at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import app.scope2.ScopeFactory
import app.scope2.VScope

class ContextScopeProvider(
    private val host: CellHost
) : Function0<VScope> {
    override fun invoke(): VScope {
        return ScopeFactory.forActivity(ActivityFinder.findActivity(host.getContext()))
    }
}
