package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import c02.i_2
import assem.owner.AssemVMLazyFactory

/**
 * The store is looked up through the holder for the source on every call.
 */
class ScopeViewModelStoreProvider(
    private val source: i_2<*>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(source).viewModelStore
    }
}
