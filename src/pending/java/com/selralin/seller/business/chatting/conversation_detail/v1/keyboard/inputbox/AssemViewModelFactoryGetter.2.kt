/*
 * Supplies a ViewModelProvider.Factory on demand from the value that cell.j() yields, which must
 * be an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelFactoryGetter(
    private val cell: PowerCell<*>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val assem = cell.j()
        // Throws IllegalStateException for a non-Assem value and smart-casts assem, so s()
        // resolves without an explicit cast.
        check(assem is Assem)
        // The factory comes from the Assem itself, not from AssemViewModelFactoryCreator2.
        return assem.s()
    }
}
