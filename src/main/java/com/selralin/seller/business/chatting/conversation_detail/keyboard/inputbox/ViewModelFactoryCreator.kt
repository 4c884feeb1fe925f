/*
 * Builds the view model scope with the builder's createParams. The owner function is called at
 * invoke time, so the owner is resolved only when it is needed.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScope2
import torravan.AssemViewModelScope

class ViewModelFactoryCreator(
    private val builder: AssemScope2.ChatTabFactoryBuilder,
    private val lifecycleOwner: () -> LifecycleOwner
) : () -> AssemViewModelScope {
    override fun invoke(): AssemViewModelScope {
        return builder.createParams(lifecycleOwner())
    }
}
