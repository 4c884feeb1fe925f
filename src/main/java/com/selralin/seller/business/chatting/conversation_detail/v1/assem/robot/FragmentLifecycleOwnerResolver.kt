/*
 * Resolves the Fragment that scopes a PowerCell's lifecycle. A Fragment host is returned directly,
 * and an Assem host is traced up to its Fragment. Any other host, including null, throws
 * IllegalStateException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * 能被用到的上游 LifecycleOwner，仅可能是 Fragment、Assem 上行追踪到 Fragment
 */
class FragmentLifecycleOwnerResolver(
    private val cell: PowerCell<*>
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val owner: Any? = cell.hostLifecycleOwner()
        // A null owner matches neither branch and falls to the final throw.
        return if (owner is Fragment) {
            cell.hostLifecycleOwner() as Fragment
        } else if (owner is Assem) {
            // findFragment may return null, for example when the Assem is not inside a Fragment,
            // and that case throws too.
            AssemExtensions.findFragment(cell.hostLifecycleOwner() as Assem) ?: throw IllegalStateException("can not find fragment.")
        } else {
            throw IllegalStateException("can not find fragment.")
        }
    }
}
