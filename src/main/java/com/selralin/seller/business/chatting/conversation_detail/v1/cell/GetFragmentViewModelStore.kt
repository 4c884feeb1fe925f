/*
 * Returns the ViewModelStore of the Fragment behind a PowerCell's lifecycle owner. A Fragment
 * owner is used directly, and an Assem owner is resolved through findFragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class GetFragmentViewModelStore(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Unknown owner types throw here, while a null from findFragment reaches the elvis and
        // throws with a separate message.
        val fragment = when (cell.getLifecycleOwner()) {
            is Fragment -> cell.getLifecycleOwner() as Fragment

            is Assem -> AssemExtensions.findFragment(cell.getLifecycleOwner() as Assem)

            else -> throw IllegalStateException("can not find fragment.")
        }
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")

        return fragment.viewModelStore
    }
}
