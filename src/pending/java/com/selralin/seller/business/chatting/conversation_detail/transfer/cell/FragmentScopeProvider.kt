/*
 * Creates a VScope from the fragment that getFragmentForAssemVm resolves for the cell host's
 * lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import cell.CellHost
import assem.ui.getFragmentForAssemVm
import app.scope2.VScope
import scope.createScope

internal class FragmentScopeProvider(private val cellHost: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        // createScope is called on each invoke, and its result is not cached here.
        return getFragmentForAssemVm(cellHost.lifecycleOwner).createScope()
    }
}
