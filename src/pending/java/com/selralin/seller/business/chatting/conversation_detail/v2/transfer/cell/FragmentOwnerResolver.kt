/*
 * Resolves the Fragment behind a PowerCell and returns it as a LifecycleOwner from a no-argument
 * function. The cell's owner is read on each call, so the result follows whatever owner the cell
 * has at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * 查找 fragment 的方案：
 *  1. cell 的 owner 本身就是 fragment
 *  2. 通过Assem 的方式获得
 */
class FragmentOwnerResolver(
    private val cell: PowerCell<*>
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // Any owner that is neither a Fragment nor an Assem, or an Assem with no top fragment,
        // ends in IllegalStateException; a Fragment is returned itself, not its view lifecycle
        // owner.
        return when (cell.lifecycleOwner()) {
            is Fragment -> cell.lifecycleOwner() as Fragment
            is Assem -> AssemExtensions.topAssemFragment(cell.lifecycleOwner() as Assem)
                ?: throw IllegalStateException("can not find fragment.")
            else -> throw IllegalStateException("can not find fragment.")
        }
    }
}
