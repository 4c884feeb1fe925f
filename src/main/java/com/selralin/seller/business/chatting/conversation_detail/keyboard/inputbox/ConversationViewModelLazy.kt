/*
 * Produces a VScope for the Fragment found from the cell host's lifecycle owner, looking that
 * Fragment up again on each call through ScopeFactory.forFragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder

class ConversationViewModelLazy(
    private val cell: CellHost,
) : () -> VScope {
    override fun invoke(): VScope {
        return ScopeFactory.forFragment(ActivityFinder.findFragment(cell.lifecycleOwner))
    }
}
