/*
 * Has the same body as ContextScopeProvider. It resolves the activity from the host's context on
 * every call and returns ScopeFactory.forActivity for it.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import app.scope2.ScopeFactory
import app.scope2.VScope

class ContextScopeFallbackProvider(
    private val host: CellHost
) : Function0<VScope> {
    override fun invoke(): VScope {
        return ScopeFactory.forActivity(ActivityFinder.findActivity(host.getContext()))
    }
}
