/*
 * Resolves the fragment behind the CellHost's owner through ActivityFinder and returns the VScope
 * that ScopeFactory.forFragment builds for it.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import cell.CellHost

internal class FragmentScopeProvider(
    val cellHost: CellHost
) : Function0<VScope> {
    override fun invoke(): VScope {
        val fragment = ActivityFinder.findFragment(cellHost.owner())
        return ScopeFactory.forFragment(fragment)
    }
}
