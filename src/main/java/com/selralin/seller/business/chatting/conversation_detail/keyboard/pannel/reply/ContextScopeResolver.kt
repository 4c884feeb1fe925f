package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

/**
 * Resolves the scope of the activity found from the host context.
 */
class ContextScopeResolver(
    private val cell: CellHost,
) : Function0<VScope> {
    /**
     * The activity is found again from the cell context on each call, so the scope follows
     * whatever activity currently hosts the cell.
     */
    override fun invoke(): VScope = ScopeFactory.forActivity(
        ActivityFinder.findActivity(cell.context)
    )
}
