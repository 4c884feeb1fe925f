/*
 * Creates a scope for the fragment that getFragmentForAssemVm finds from the host's lifecycle
 * owner, looking it up on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentBindingProvider(val host: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        return ScopeFactory.forFragment(getFragmentForAssemVm(host.lifecycleOwner))
    }
}
