/*
 * Finds the Fragment tied to a cell's container owner: a Fragment owner is returned as is, and an
 * Assem owner is resolved through AssemExtensions.findFragment.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class OldLinkedAccountCellFragmentOwnerGetter(private val cell: PowerCell<*>) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        val owner = cell.containerOwner()
        return when {
            owner is Fragment -> owner
            // A null result from findFragment and any other owner type both end in
            // IllegalStateException.
            owner is Assem -> AssemExtensions.findFragment(owner) ?: throw IllegalStateException("can not find fragment.")
            else -> throw IllegalStateException("can not find fragment.")
        }
    }
}
