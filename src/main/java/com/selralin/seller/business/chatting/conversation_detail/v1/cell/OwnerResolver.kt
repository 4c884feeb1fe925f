/*
 * Supplies a LifecycleOwner for a PowerCell as a function object, resolved from cell.j() each time
 * it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class OwnerResolver(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    /**
     * A Fragment is returned as is; an Assem with no hosting fragment, or any other value, throws
     * IllegalStateException instead of returning null.
     */
    override fun invoke(): LifecycleOwner = when (cell.j()) {
        is Fragment -> cell.j() as Fragment
        // looks up the fragment hosting the assem
        is Assem -> AssemExtensions.findFragment(cell.j() as Assem)
            ?: throw IllegalStateException("can not find fragment.")
        else -> throw IllegalStateException("can not find fragment.")
    }
}
