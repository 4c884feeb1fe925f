/*
 * Finds the Fragment that owns a cell and returns it as a LifecycleOwner, resolving it only when
 * invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class CellFragmentOwner(private val cell: PowerCell<*>): () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner = getOwnerFragment()

    fun getOwnerFragment(): LifecycleOwner {
        // A Fragment owner is used directly; an Assem owner is searched for its fragment, and a
        // missing result or any other owner type throws IllegalStateException with the same
        // message.
        return when (cell.lifecycleOwner()) {
            is Fragment -> {
                cell.lifecycleOwner() as Fragment
            }
            is Assem -> {
                AssemExtensions.findFragment(cell.lifecycleOwner() as Assem)
                    ?: throw IllegalStateException("can not find fragment.")
            }
            else -> {
                throw IllegalStateException("can not find fragment.")
            }
        }
    }
}
