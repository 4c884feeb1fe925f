/*
 * Builds an AssemViewModelScope on each call by asking the owner provider for a lifecycle owner
 * and passing it to the builder's createParams.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScope2
import torravan.AssemViewModelScope

class AssemFactoryCreator(
    private val builder: AssemScope2.ChatTabFactoryBuilder,
    private val ownerProvider: () -> LifecycleOwner
) : () -> AssemViewModelScope {

    override fun invoke(): AssemViewModelScope {
        return builder.createParams(ownerProvider.invoke())
    }
}
