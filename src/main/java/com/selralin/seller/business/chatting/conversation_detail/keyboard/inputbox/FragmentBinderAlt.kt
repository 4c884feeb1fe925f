/*
 * Maps the host's lifecycle owner to its fragment with getFragmentForAssemVm and builds a fragment
 * VScope from it.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope

class FragmentBinderAlt(
    val host: CellHost
) : () -> VScope {

    override operator fun invoke(): VScope =
        ScopeFactory.forFragment(getFragmentForAssemVm(this.host.getLifecycleOwner()))

}
