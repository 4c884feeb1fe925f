/*
 * Finds the fragment that owns a cell and returns it as the cell's LifecycleOwner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class FragmentOwnerLookup(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    /**
     * A Fragment owner is used as is, and an Assem owner is mapped through
     * AssemExtensions.findFragment. A null result or any other owner type throws
     * IllegalStateException.
     */
    override fun invoke() = when (val owner = cell.lifecycleOwner()) {
        is Fragment -> owner
        is Assem -> AssemExtensions.findFragment(owner) ?: throw IllegalStateException("can not find fragment.")
        else -> throw IllegalStateException("can not find fragment.")
    }
}
