/*
 * Resolves the fragment that serves as lifecycle owner for a list cell, starting from the cell's
 * parent owner. A Fragment parent is returned directly, and an Assem parent is searched for its
 * fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class ItemViewFragmentProvider(private val cell: PowerCell<*>): () -> LifecycleOwner {
    /**
     * Any other parent owner type throws IllegalStateException, and so does an Assem whose
     * findFragment returns null.
     */
    override operator fun invoke(): LifecycleOwner =
        when (cell.getParentOwner()) {
            is Fragment -> {
                cell.getParentOwner() as Fragment
            }
            is Assem -> {
                (cell.getParentOwner() as Assem).findFragment() ?: throw IllegalStateException("can not find fragment.")
            }
            else -> throw IllegalStateException("can not find fragment.")
        }
}
