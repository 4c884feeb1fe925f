/*
 * Returns the default ViewModelProvider.Factory of the cell's parent owner, which must be an
 * Assem; check throws IllegalStateException otherwise, before any cast is attempted.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class AssemViewModelFactoryResolver(private val cell: PowerCell<*>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        check(cell.getParentOwner() is Assem)
        return (cell.getParentOwner() as Assem).defaultViewModelProviderFactory
    }

}
