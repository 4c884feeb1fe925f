/*
 * Returns the ViewModelStore held in the AssemVMLazyFactory holder for the given Lazy, looked up
 * per call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

class ParentViewModelStore(
    val lazy: Lazy<*>
) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore =
        AssemVMLazyFactory.getHolder(this.lazy).store

}
