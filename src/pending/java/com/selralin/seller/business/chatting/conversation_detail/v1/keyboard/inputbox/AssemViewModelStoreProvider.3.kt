/*
 * Returns the ViewModelStore of the cell's parent owner; check requires that owner to be an Assem
 * and throws IllegalStateException otherwise.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class AssemViewModelStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        check(cell.getParentOwner() is Assem)
        return (cell.getParentOwner() as Assem).viewModelStore
    }

}
