package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

/**
 * Resolves the scope of the activity found from the host context.
 */
class ContextScopeResolverAlt(
    private val cell: CellHost
) : Function0<VScope> {
    /**
     * Resolves the activity afresh on each call; it behaves the same as ContextScopeResolver.
     */
    override fun invoke(): VScope = ScopeFactory.forActivity(
        ActivityFinder.findActivity(cell.context)
    )
}
