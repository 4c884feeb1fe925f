/*
 * Returns the VScope that ScopeFactory gives for the fragment ActivityFinder finds from the host's
 * owner; unlike its siblings, it does no Assem check.
 */
package com.selralin.seller.business.chatting.setting.reply

import cell.CellHost
import assem.ui.ActivityFinder
import app.scope2.ScopeFactory
import app.scope2.VScope

class AssemViewModelProvider(private val host: CellHost) :
    Function0<VScope> {
    override fun invoke(): VScope {
        return ScopeFactory.forFragment(ActivityFinder.findFragment(host.getOwner()))
    }
}
