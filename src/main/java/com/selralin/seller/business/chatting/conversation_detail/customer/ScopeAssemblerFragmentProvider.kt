/*
 * Wraps the fragment found from the cell's lifecycle owner in a VScope built by
 * ScopeFactory.forFragment on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import cell.CellHost
import assem.ui.ActivityFinder
import app.scope2.ScopeFactory
import app.scope2.VScope

class ScopeAssemblerFragmentProvider(
    private val cell: CellHost
) : () -> VScope {

    override fun invoke(): VScope {
        return ScopeFactory.forFragment(ActivityFinder.findFragment(cell.lifecycleOwner))
    }
}
