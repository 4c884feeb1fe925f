/*
 * Exposes the ViewModelStore owned by the Assem itself, so view models obtained from it are scoped
 * to that Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreProvider(private val assem: Assem) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = assem.viewModelStore
}
