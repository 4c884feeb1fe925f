/*
 * Resolves the Fragment that hosts a PowerCell and returns it as the cell's LifecycleOwner. A
 * Fragment host is used directly, and an Assem host is mapped to its Fragment through
 * AssemExtensions.findFragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * 获取宿主Fragment作为LifecycleOwner
 */
class LifecycleOwnerProvider(private val cell: PowerCell<*>) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        val component = cell.hostOwner()
        val host = when {

            component is Fragment -> component
            component is Assem -> {
                // A null result from findFragment throws here, so the method never returns a null
                // owner.
                AssemExtensions.findFragment(component) ?:
                throw IllegalStateException("can not find fragment.")
            }
            else -> {
                // Any other host type fails with the same exception as a missing Fragment.
                throw IllegalStateException("can not find fragment.")
            }
        }

        return host
    }
}
