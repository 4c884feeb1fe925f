package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import delegate.AssemLazy
import assem.owner.AssemVMLazyFactory

/**
 * Reads the view model store from the lazy's holder when invoked, not at construction.
 */
class ParentViewModelStore(
    val lazy: AssemLazy
) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore =
        AssemVMLazyFactory.getHolder(this.lazy).getViewModelStore()

}
