/*
 * Exposes that same fragment as the lifecycle owner, so anything observing it follows the
 * fragment's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentLifecycleOwnerProvider(val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return getFragmentForAssemVm(host.lifecycleOwner)
    }
}
