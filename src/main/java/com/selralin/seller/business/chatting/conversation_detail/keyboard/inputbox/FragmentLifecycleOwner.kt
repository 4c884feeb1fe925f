/*
 * Supplies, as the lifecycle owner, the fragment that getFragmentForAssemVm resolves from the
 * host's own lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentLifecycleOwner(
    val host: CellHost
) : () -> LifecycleOwner {

    override operator fun invoke(): LifecycleOwner = getFragmentForAssemVm(this.host.getLifecycleOwner())

}
