/*
 * Finds the Fragment behind a list cell's parent lifecycle owner and returns it as a
 * LifecycleOwner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions.findFragment
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class FragmentOwnerResolver(
    private val cell: PowerCell<*>
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // A Fragment owner is returned as is; an Assem owner is searched with findFragment; both a
        // failed search and any other owner type throw IllegalStateException.
        return when (cell.parentLifecycleOwner) {
            is Fragment -> cell.parentLifecycleOwner as Fragment
            is Assem -> findFragment(cell.parentLifecycleOwner as Assem)
                ?: error("can not find fragment.")
            else -> error("can not find fragment.")
        }
    }
}
