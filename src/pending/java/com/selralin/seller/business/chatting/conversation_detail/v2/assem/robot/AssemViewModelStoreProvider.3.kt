package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

/**
 * Returns the assem's own view model store.
 */
class AssemViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Scoped to the assem itself, unlike the activity or fragment store providers.
        return assem.viewModelStore
    }
}
