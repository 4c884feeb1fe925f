/*
 * Returns the default ViewModelProvider.Factory of the Assem that owns a cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelFactoryLookup(private val cell: PowerCell<*>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = cell.lifecycleOwner()
        // Throws IllegalStateException unless the owner is an Assem. The resulting smart cast lets
        // the next line read its default factory.
        check(owner is Assem)

        return owner.defaultViewModelProviderFactory
    }
}
