/*
 * Builds view model scope parameters from the builder, passing the lifecycle owner that the
 * supplied function yields at invocation time.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScope2
import torravan.AssemViewModelScope

class ViewModelCreatorInvoker(
    private val builder: AssemScope2.ChatTabFactoryBuilder,
    private val lifecycleOwner: () -> @JvmSuppressWildcards LifecycleOwner,
) : () -> AssemViewModelScope {

    override fun invoke() = builder.createParams(lifecycleOwner())
}
