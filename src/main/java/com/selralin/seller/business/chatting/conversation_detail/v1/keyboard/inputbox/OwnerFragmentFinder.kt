/*
 * Returns the fragment behind the cell as a LifecycleOwner: cell.j() itself when it is a Fragment,
 * or the fragment found from it when it is an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class OwnerFragmentFinder(
    private val cell: PowerCell<*>
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return when (cell.j()) {
            is Fragment -> {
                // This return leaves invoke directly, so the when result is unused on this path.
                return cell.j() as Fragment
            }
            is Assem -> {
                AssemExtensions.findFragment(cell.j() as Assem)
                    ?: throw IllegalStateException("can not find fragment.")
            }
            else -> {
                throw IllegalStateException("can not find fragment.")
            }
        }
    }
}
