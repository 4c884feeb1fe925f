/*
 * Wraps an owner's default ViewModel factory in a function that a caller can invoke later.
 */
package com.selralin.seller.business.chatting.conversation_detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityFactorySupplier(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
    /**
     * The factory is looked up each time this is invoked, so the result is whatever the owner
     * returns at that moment.
     */
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
