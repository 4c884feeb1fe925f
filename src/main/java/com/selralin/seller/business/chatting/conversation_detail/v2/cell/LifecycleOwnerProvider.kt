/*
 * Returns the fragment that hosts a list cell as its LifecycleOwner. A Fragment owner is returned
 * as is, an Assem owner is looked up through AssemExtensions, and any other owner throws.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/** Resolves the fragment that hosts the cell, either directly or through its Assem. */
class LifecycleOwnerProvider(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // Every result is a Fragment, never the Assem itself.
        val owner = cell.getLifecycleOwner()
        return when {
            owner is Fragment ->
                cell.getLifecycleOwner() as Fragment
            owner is Assem -> {
                // A null lookup throws the same exception as an unknown owner type, so invoke
                // never returns null.
                val fragment = AssemExtensions.findFragment(cell.getLifecycleOwner() as Assem)
                    ?: throw IllegalStateException("can not find fragment.")
                fragment
            }
            else ->
                throw IllegalStateException("can not find fragment.")
        }
    }
}
