/*
 * Resolves a Fragment from the cell's host owner to serve as its LifecycleOwner: a Fragment host
 * is returned directly, and an Assem host yields its fragment.
 */
package com.selralin.seller.business.linkaccount.powerlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class LinkedAccountCellFragmentOwnerResolver(private val cell: PowerCell<*>) :
    Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        return when {
            cell.getHostOwner() is Fragment -> cell.getHostOwner() as Fragment
            // A null fragment and any host type other than Fragment or Assem both throw
            // IllegalStateException with the same message.
            cell.getHostOwner() is Assem -> {
                (cell.getHostOwner() as Assem).fragment ?: throw IllegalStateException("can not find fragment.")
            }
            else -> throw IllegalStateException("can not find fragment.")
        }
    }
}
