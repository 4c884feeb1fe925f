/*
 * Returns the ViewModelStore of the Assem that owns a cell, so view models taken from it are
 * scoped to that Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelStoreLookup(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = cell.lifecycleOwner()
        // Any owner that is not an Assem fails here with IllegalStateException.
        check(owner is Assem)

        return owner.viewModelStore
    }
}
