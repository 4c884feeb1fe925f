/*
 * Resolves a Fragment from the object cell.j() returns and hands back that Fragment's
 * ViewModelStore. A Fragment is used as is, and an Assem goes through findFragment. Any other
 * type, or a missing store, raises IllegalStateException.
 */
package com.selralin.seller.business.chatting.keyboard.rich

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class FragmentViewModelStoreProvider(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val owner = cell.j()
        val fragment: Fragment?
        if (owner is Fragment) {
            fragment = cell.j() as Fragment
        } else if (owner is Assem) {
            fragment = com.bytedance.assem.arch.extensions.a_2.findFragment(cell.j() as Assem)
        } else {
            throw IllegalStateException("can not find fragment.")
        }
        // findFragment can yield null, and that case reaches the exception below.
        val viewModelStore = fragment?.viewModelStore
        if (viewModelStore != null) {
            return viewModelStore
        }
        throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
