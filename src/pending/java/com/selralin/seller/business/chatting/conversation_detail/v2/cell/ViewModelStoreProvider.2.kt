/*
 * Finds the Fragment hosting a PowerCell and returns its ViewModelStore, so view models kept there
 * are scoped to that Fragment. A Fragment host is used directly, and an Assem host is looked up
 * through AssemExtensions.findFragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * 获取FragmentViewModelStore
 */
class ViewModelStoreProvider(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val component = cell.hostOwner()
        val host = when {

            component is Fragment -> component
            component is Assem -> {
                AssemExtensions.findFragment(component)

            }
            else -> {
                throw IllegalStateException("can not find fragment.")
            }
        }

        // A null Fragment from the Assem lookup throws here; any other host type has already
        // thrown above.
        return host?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
