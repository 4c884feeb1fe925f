/*
 * Defers reading the default ViewModel factory of a HasDefaultViewModelProviderFactory until the
 * supplier is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

/**
 * Returns the default ViewModel factory from the provided holder.
 */
class DefaultViewModelFactoryGetterAlt(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    /**
     * The property is read again on every call, so the result is the holder's factory at
     * invocation time, not at construction.
     */
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
