/*
 * Returns the fragment found for the cell's host as the LifecycleOwner, looking it up again on
 * each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import cell.CellHost

internal class OwnerLookup(
    private val cell: CellHost,
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return getFragmentForAssemVm(cell.host)
    }
}
