package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import cell.CellHost
import assem.ui.ActivityFinder
import app.scope2.ScopeFactory
import app.scope2.VScope

// Resolves the scope that belongs to the fragment of the cell's lifecycle owner.
class OwnerScopeProvider(internal val host: CellHost) : () -> VScope {

    /**
     * Looks up the fragment of the host's lifecycle owner, then hands that fragment to
     * ScopeFactory to get the scope.
     */
    override fun invoke(): VScope {
        return ScopeFactory.forFragment(ActivityFinder.findFragment(host.lifecycleOwner()))
    }
}
