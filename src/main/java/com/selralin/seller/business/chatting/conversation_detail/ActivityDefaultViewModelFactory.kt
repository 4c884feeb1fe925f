/*
 * Supplies the default ViewModel factory of a given owner as a zero-argument function.
 */
package com.selralin.seller.business.chatting.conversation_detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityDefaultViewModelFactory(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner's factory is read again on every call, not captured when this object is built.
     */
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
