/*
 * Returns the ViewModelStore of the fragment that owns a cell, for view models scoped to that
 * fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

class FragmentViewModelStoreLookup(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = cell.lifecycleOwner()
        // Both failures throw IllegalStateException but with different messages. A null from
        // findFragment reports the null fragment, while an owner that is neither Fragment nor
        // Assem reports "can not find fragment".
        val fragment = when (owner) {
            is Fragment -> owner
            is Assem -> AssemExtensions.findFragment(owner)
            else -> throw IllegalStateException("can not find fragment.")
        } ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
        return fragment.viewModelStore
    }
}
