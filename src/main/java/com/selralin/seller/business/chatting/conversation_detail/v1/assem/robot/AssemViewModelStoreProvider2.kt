/*
 * Returns the Assem's own viewModelStore as a function value, with no activity or fragment lookup
 * and no null check.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreProvider2(internal val assem: Assem) : () -> ViewModelStore {

    fun getAssemViewModelStore(): ViewModelStore {
        return assem.viewModelStore
    }

    override fun invoke(): ViewModelStore = getAssemViewModelStore()
}
