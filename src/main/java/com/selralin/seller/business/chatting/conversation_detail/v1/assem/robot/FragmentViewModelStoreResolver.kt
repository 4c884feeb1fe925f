/*
 * Resolves the ViewModelStore of the Fragment behind a PowerCell, so view models are scoped to
 * that Fragment and not to an Assem. The Fragment is found the same way as for a lifecycle owner:
 * directly, or traced up from an Assem host.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * 能被用到的上游 LifecycleOwner，仅可能是 Fragment、Assem 上行追踪到 Fragment
 */
class FragmentViewModelStoreResolver(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner: Any? = cell.hostLifecycleOwner()
        val fragment = if (owner is Fragment) {
            cell.hostLifecycleOwner() as Fragment
        } else if (owner is Assem) {
            // The result may be null here, and the null check below handles it.
            AssemExtensions.findFragment(cell.hostLifecycleOwner() as Assem)
        } else {
            throw IllegalStateException("can not find fragment.")
        }
        // A null Fragment from the Assem lookup throws, so the caller always receives a store.
        return fragment?.viewModelStore ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
