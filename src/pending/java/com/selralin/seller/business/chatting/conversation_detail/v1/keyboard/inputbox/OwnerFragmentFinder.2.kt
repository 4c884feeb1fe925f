/*
 * Resolves the fragment behind a PowerCell as a LifecycleOwner, using the cell's value directly
 * when it is a Fragment and looking one up from it when it is an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a
import com.bytedance.ies.powerlist.PowerCell

class OwnerFragmentFinder(
    private val cell: PowerCell<*>,
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val fragment = cell.j()
        return when (fragment) {
            is Fragment -> {
                fragment
            }

            is Assem -> {
                // A null lookup throws here, so callers always get a non-null owner.
                fragment.a() ?: throw IllegalStateException("can not find fragment.")
            }

            else -> {
                throw IllegalStateException("can not find fragment.")
            }
        }
    }
}
