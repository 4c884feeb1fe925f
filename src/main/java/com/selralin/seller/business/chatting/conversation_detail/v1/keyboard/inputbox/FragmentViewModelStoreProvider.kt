/*
 * Supplies the ViewModelStore of the fragment behind the cell, giving fragment-scoped view models:
 * cell.j() is used directly when it is a Fragment, or searched from when it is an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class FragmentViewModelStoreProvider(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val fragment: Fragment? = when (cell.j()) {
            is Fragment -> {
                cell.j() as Fragment
            }
            is Assem -> {
                // May yield null; that null is turned into an IllegalStateException on the return
                // line.
                AssemExtensions.findFragment(cell.j() as Assem)
            }
            else -> {
                throw IllegalStateException("can not find fragment.")
            }
        }
        return fragment?.viewModelStore ?: throw IllegalStateException(
            "can not get viewModelStore due to null fragment."
        )
    }
}
