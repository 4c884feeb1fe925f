/*
 * Resolves a lifecycle owner from the cell's parent owner. A Fragment is returned directly, and an
 * Assem is resolved to its fragment through findFragment. Any other owner type, or an Assem with
 * no fragment, throws IllegalStateException.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class LifecycleOwnerProvider(
    private val cell: PowerCell<*>
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return when (cell.parentOwner()) {
            is Fragment -> cell.parentOwner() as Fragment
            is Assem -> {
                (cell.parentOwner() as Assem).findFragment() ?: throw IllegalStateException("can not find fragment.")
            }
            else -> throw IllegalStateException("can not find fragment.")
        }
    }
}
