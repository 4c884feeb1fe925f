package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import assemscope.AssemScope2.ChatTabFactoryBuilder
import torravan.AssemViewModelScope
import kotlin.jvm.functions.Function0

/**
 * Builds the view model scope for the lifecycle owner supplied by [ownerProvider].
 */
class ViewModelProviderCreator(
    private val builder: ChatTabFactoryBuilder,
    private val ownerProvider: Function0<*>,
) : Function0<AssemViewModelScope> {
    /**
     * The supplied owner is cast unchecked; a supplier returning anything other than a
     * LifecycleOwner fails here with ClassCastException.
     */
    override fun invoke(): AssemViewModelScope =
        builder.build(ownerProvider.invoke() as LifecycleOwner)
}
