/*
 * Exposes the given Assem's view-model store as a no-argument function, reading it from the Assem
 * at each call rather than capturing it at construction.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = getAssemViewModelStore()

    private fun getAssemViewModelStore(): ViewModelStore {
        return assem.viewModelStore
    }
}
