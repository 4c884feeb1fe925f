/*
 * Supplies the Assem's own ViewModelStore, so view models obtained with it are scoped to the Assem
 * itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStore(
    private val assem: Assem,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return assem.viewModelStore
    }
}
