/*
 * Returns the ViewModelStore of the fragment that getFragmentForAssemVm finds for the cell's host,
 * looking it up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import androidx.lifecycle.ViewModelStore
import assem.ui.getFragmentForAssemVm
import cell.CellHost

internal class ViewModelStoreLookup(
    private val cell: CellHost,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return getFragmentForAssemVm(cell.host).viewModelStore
    }
}
