/*
 * Returns the Fragment behind a list cell as a lifecycle owner: the cell's owner when it is a
 * Fragment, otherwise the owning Assem's fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

internal class OwnerFragmentFinder(private val cell: PowerCell<*>) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return if (cell.lifecycleOwner is Fragment) {
            cell.lifecycleOwner as Fragment
        } else if (cell.lifecycleOwner is Assem) {
            (cell.lifecycleOwner as Assem).fragment ?: throw  IllegalStateException("can not find fragment.")
        } else {
            // An Assem with no fragment throws this same message, so the message does not show
            // which case failed.
            throw IllegalStateException("can not find fragment.")
        }
    }

}
