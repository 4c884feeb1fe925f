/*
 * Supplies the ViewModelStore of the fragment behind a power list cell's container owner. A
 * Fragment owner gives its own store, and an Assem owner is first resolved to its fragment. Any
 * other owner, or an Assem with no fragment, throws IllegalStateException.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class OldLinkedAccountCellFragmentStoreGetter(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The owner is read again on every call.
        val owner = cell.containerOwner()
        val fragment = when {
            owner is Fragment -> owner
            // A null from findFragment is allowed here and rejected below when the store is read.
            owner is Assem -> AssemExtensions.findFragment(owner)
            else -> throw IllegalStateException("can not find fragment.")
        }
        return fragment?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
