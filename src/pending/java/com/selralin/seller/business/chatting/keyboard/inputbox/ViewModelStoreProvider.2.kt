/*
 * Returns the viewModelStore of the fragment behind the cell's parent owner. A Fragment owner is
 * used directly, and an Assem owner goes through findFragment.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class ViewModelStoreProvider(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val fragment = when (cell.parentOwner()) {
            is Fragment -> cell.parentOwner() as Fragment
            is Assem -> {
                (cell.parentOwner() as Assem).findFragment()
            }
            else -> throw IllegalStateException("can not find fragment.")
        }
        // A null fragment can arise only from the Assem branch, because the Fragment branch is
        // non-null and the else branch throws.
        return fragment?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
