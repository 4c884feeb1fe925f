/*
 * Exposes the stored owner's default ViewModel factory as the result of a zero-argument function.
 */
package com.selralin.seller.business.chatting.conversation_detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ViewModelFactorySupplier(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner is asked again on every invocation, so no factory is kept between calls.
     */
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
