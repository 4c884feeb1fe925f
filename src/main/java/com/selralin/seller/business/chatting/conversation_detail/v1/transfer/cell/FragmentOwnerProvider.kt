/*
 * Finds the fragment that owns a list cell so it can serve as the cell's lifecycle owner. A
 * Fragment owner is returned as it is, and an Assem owner is mapped to its fragment through
 * findFragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class FragmentOwnerProvider(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // The owner is read again in each branch for the cast. An owner of any other type, or an
        // Assem with no fragment, throws IllegalStateException.
        return when (cell.lifecycleOwner()) {
            is Fragment -> (cell.lifecycleOwner() as Fragment)
            is Assem -> (cell.lifecycleOwner() as Assem).findFragment()
                ?: throw IllegalStateException("can not find fragment.")
            else -> throw IllegalStateException("can not find fragment.")
        }
    }
}
