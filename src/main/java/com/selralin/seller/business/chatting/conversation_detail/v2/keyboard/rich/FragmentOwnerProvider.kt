/*
 * Maps a PowerCell's lifecycle owner to a Fragment each time it is invoked, reading
 * cell.lifecycleOwner() anew on every call rather than caching it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

// Resolves the fragment hosting the cell, either directly or through its Assem.
class FragmentOwnerProvider(private val cell: PowerCell<*>) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return if (cell.lifecycleOwner() is Fragment) {
            cell.lifecycleOwner() as Fragment
        } else if (cell.lifecycleOwner() is Assem) {
            // A null lookup result throws the same IllegalStateException as an owner that is
            // neither Fragment nor Assem.
            AssemExtensions.findFragment(cell.lifecycleOwner() as Assem) ?: error("can not find fragment.")
        } else {
            error("can not find fragment.")
        }
    }

}
