/*
 * Builds a view model scope from the builder on each call. It casts what the owner provider
 * returns to LifecycleOwner, and a value of any other type makes that cast throw.
 */
package com.selralin.seller.business.chatting.search_net.cell

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScope2
import torravan.AssemViewModelScope

class AssemblerViewModelFactoryProvider(private val builder: AssemScope2.ChatTabFactoryBuilder, private val ownerProvider: () -> Any) : Function0<AssemViewModelScope> {

    override fun invoke(): AssemViewModelScope =  builder.createParams(ownerProvider.invoke() as LifecycleOwner)
}
