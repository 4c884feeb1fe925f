/*
 * Gets the ViewModelStore of the Fragment behind a PowerCell, taking the owner itself when it is a
 * Fragment, else the top fragment of an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class FragmentViewModelStoreResolver(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // A null top fragment passes through the ?. and hits the second throw; other owner types
        // throw before the store is read.
        return when (cell.lifecycleOwner()) {
            is Fragment -> cell.lifecycleOwner() as Fragment
            is Assem -> AssemExtensions.topAssemFragment(cell.lifecycleOwner() as Assem)
            else -> throw IllegalStateException("can not find fragment.")
        }?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
