/*
 * Produces the stored owner's default ViewModel factory whenever this zero-argument function is
 * invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class OwnerFactorySupplier(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
    /**
     * No factory is cached here, and every invocation reads the owner's property anew.
     */
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
