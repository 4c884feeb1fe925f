/*
 * Returns the ViewModelStore of the Assem owning a cell, scoping view models to that Assem rather
 * than the activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class CellAssemViewModelStore(private val cell: PowerCell<*>): () -> ViewModelStore {

    override fun invoke(): ViewModelStore = getAssemViewModelStore()

    fun getAssemViewModelStore(): ViewModelStore {
        // Throws IllegalStateException for a non-Assem owner.
        check(cell.lifecycleOwner() is Assem)
        return (cell.lifecycleOwner() as Assem).viewModelStore
    }
}
