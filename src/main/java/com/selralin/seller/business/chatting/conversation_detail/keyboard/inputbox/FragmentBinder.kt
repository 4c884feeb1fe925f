/*
 * Creates a VScope for the fragment resolved from the host's lifecycle owner, and resolves that
 * fragment again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope

class FragmentBinder(
    val host: CellHost
) : () -> VScope {

    override operator fun invoke(): VScope =
        ScopeFactory.forFragment(getFragmentForAssemVm(this.host.getLifecycleOwner()))

}
