/*
 * Builds a VScope with ScopeFactory.forFragment from the fragment that getFragmentForAssemVm finds
 * for the cell's host.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope

internal class FragmentViewModelLookup(
    private val cell: CellHost,
) : () -> VScope {
    override fun invoke(): VScope {
        return ScopeFactory.forFragment(getFragmentForAssemVm(cell.host))
    }
}
