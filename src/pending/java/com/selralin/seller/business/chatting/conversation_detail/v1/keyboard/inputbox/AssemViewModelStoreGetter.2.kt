/*
 * Supplies the ViewModelStore of the Assem that cell.j() yields, reading it again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelStoreGetter(
    private val cell: PowerCell<*>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val assem = cell.j()
        // Unlike FragmentViewModelStoreGetter, a Fragment here fails the check.
        check(assem is Assem)
        // The check above smart-casts assem, so no explicit cast is needed here.
        return assem.getViewModelStore()
    }
}
