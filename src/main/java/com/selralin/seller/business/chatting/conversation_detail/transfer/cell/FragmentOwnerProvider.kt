/*
 * Supplies the fragment resolved from the cell host's lifecycle owner as the LifecycleOwner for
 * view models.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.getFragmentForAssemVm

internal class FragmentOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // The fragment is resolved again on each call and not cached.
        return getFragmentForAssemVm(host.lifecycleOwner)
    }
}
