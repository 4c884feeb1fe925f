/*
 * Resolves a ViewModelProvider.Factory from the cell: the Assem from cell.j() gives its default
 * factory, read at each call rather than at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelFactoryOwner(
    private val cell: PowerCell<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        check(cell.j() is Assem)
        return (cell.j() as Assem).defaultViewModelProviderFactory
    }
}
