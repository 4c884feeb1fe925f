/*
 * Reads the assem's own viewModelStore each time it is invoked rather than capturing it at
 * construction, so each call returns whatever store the assem exposes at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreProvider(private val assem: Assem): Function0<ViewModelStore>{
    fun getViewModelStore(): ViewModelStore {
        return assem.viewModelStore
    }

    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }

}
