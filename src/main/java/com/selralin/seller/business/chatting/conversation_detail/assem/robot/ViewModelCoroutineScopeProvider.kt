/*
 * Finds the fragment for the cell's lifecycle owner and returns the VScope that
 * ScopeFactory.forFragment builds for it, which may be null.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import assem.ui.ActivityFinder.findFragment
import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope

class ViewModelCoroutineScopeProvider(private val cell: CellHost) :
    () -> VScope? {
    override fun invoke(): VScope? {
        return ScopeFactory.forFragment(findFragment(cell.lifecycleOwner()))
    }
}
