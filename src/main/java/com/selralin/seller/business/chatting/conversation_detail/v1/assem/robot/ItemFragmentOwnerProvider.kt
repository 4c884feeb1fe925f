/*
 * Returns the fragment that owns a list cell. The cell's lifecycle owner is used directly when it
 * is a Fragment; when it is an Assem, findFragment is used. Any other owner throws
 * IllegalStateException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

class ItemFragmentOwnerProvider(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return if (cell.lifecycleOwner() is Fragment) {
            cell.lifecycleOwner() as Fragment
        } else if (cell.lifecycleOwner() is Assem) {
            (cell.lifecycleOwner() as Assem).findFragment() ?: throw IllegalStateException("can not find fragment.")
        } else {
            // Reached for an owner that is neither a Fragment nor an Assem; an Assem with no
            // fragment throws the same message.
            throw IllegalStateException("can not find fragment.")
        }
    }
}
