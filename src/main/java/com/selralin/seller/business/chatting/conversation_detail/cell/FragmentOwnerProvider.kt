/*
 * Maps the cell host's lifecycle owner to the fragment that getFragmentForAssemVm picks for Assem
 * view models, resolving it again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner = getFragmentForAssemVm(host.lifecycleOwner)
}
