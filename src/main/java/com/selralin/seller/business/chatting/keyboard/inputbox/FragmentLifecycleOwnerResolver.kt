/*
 * Finds the Fragment that a cell belongs to and returns it as the LifecycleOwner, tying observers
 * to that fragment rather than to the activity.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class FragmentLifecycleOwnerResolver(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // A Fragment owner is used as is; an Assem owner is asked for its fragment through
        // findFragment, and a null result throws.
        return if (cell.getLifecycleOwner() is Fragment) {
            cell.getLifecycleOwner() as Fragment
        } else if (cell.getLifecycleOwner() is Assem) {
            (cell.getLifecycleOwner() as Assem).findFragment() ?: throw IllegalStateException(
                "can not find fragment."
            )
        } else {
            // Any other owner type fails with the same message as a missing fragment.
            throw IllegalStateException("can not find fragment.")
        }
    }
}
