/*
 * Supplies the default ViewModelProvider.Factory of the Assem owning a cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.lifecycle.ViewModelProvider

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class CellAssemFactoryProvider(private val cell: PowerCell<*>): () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = getAssemFactory()

    fun getAssemFactory(): ViewModelProvider.Factory {
        // check throws IllegalStateException when the cell's lifecycle owner is not an Assem,
        // before the cast could fail.
        check(cell.lifecycleOwner() is Assem)
        return (cell.lifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}
