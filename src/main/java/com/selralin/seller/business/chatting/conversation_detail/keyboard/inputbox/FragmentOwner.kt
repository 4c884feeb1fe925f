/*
 * Returns the fragment derived from the host's lifecycle owner, recomputed on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentOwner(
    val host: CellHost
) : () -> LifecycleOwner {

    override operator fun invoke(): LifecycleOwner =
        getFragmentForAssemVm(this.host.getLifecycleOwner())

}
