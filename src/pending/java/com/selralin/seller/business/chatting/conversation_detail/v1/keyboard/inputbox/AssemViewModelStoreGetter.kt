/*
 * Returns the wrapped assem's ViewModelStore through its getViewModelStore accessor on each
 * invoke, holding no reference to the store between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreGetter(private val assem: Assem) : Function0<ViewModelStore> {
    fun getViewModelStore(): ViewModelStore = assem.getViewModelStore()

    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }
}
