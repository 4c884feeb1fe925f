/*
 * Gives the ViewModelStore of the fragment behind a list cell's parent owner: either that Fragment
 * itself or the fragment found from an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class ItemViewFragmentViewModelStoreProvider(
    private val cell: PowerCell<*>): () -> ViewModelStore {
    /**
     * A parent of any other type throws in the else branch. An Assem whose findFragment yields
     * null reaches the elvis and throws the null-fragment IllegalStateException instead.
     */
    override operator fun invoke(): ViewModelStore =
        when (cell.getParentOwner()) {
            is Fragment -> {
                cell.getParentOwner() as Fragment
            }
            is Assem -> {
                (cell.getParentOwner() as Assem).findFragment()
            }
            else -> throw IllegalStateException("can not find fragment.")
        }?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
}
