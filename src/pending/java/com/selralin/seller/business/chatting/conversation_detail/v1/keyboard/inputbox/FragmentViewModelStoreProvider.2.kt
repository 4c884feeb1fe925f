/*
 * Finds a fragment for the cell and returns its ViewModelStore. A Fragment parent owner is used
 * directly, an Assem parent is asked for its fragment via findFragment, and other parent types
 * throw at once.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class FragmentViewModelStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        val owner = when (val owner = cell.getParentOwner()) {
            is Fragment -> {
                cell.getParentOwner() as Fragment
            }

            is Assem -> {
                (cell.getParentOwner() as Assem).findFragment()
            }

            else -> throw IllegalStateException("can not find fragment.")
        }
        // findFragment can yield null, so a missing fragment is reported here with its own message
        // rather than in the when branch.
        return owner?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }

}
