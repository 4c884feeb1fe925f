/*
 * Resolves the Fragment behind a PowerCell's lifecycle owner and returns it as a LifecycleOwner. A
 * Fragment owner is returned as is, an Assem owner is mapped to its fragment, and any other owner
 * throws IllegalStateException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class GetFragmentOwner(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return if (cell.getLifecycleOwner() is Fragment) {
            cell.getLifecycleOwner() as Fragment

        } else if (cell.getLifecycleOwner() is Assem) {
            // A null lookup result also throws, so the caller never gets null back.
            AssemExtensions.findFragment(cell.getLifecycleOwner() as Assem) ?: throw IllegalStateException(
                "can not find fragment."
            )

        } else {
            throw IllegalStateException("can not find fragment.")
        }
    }
}
