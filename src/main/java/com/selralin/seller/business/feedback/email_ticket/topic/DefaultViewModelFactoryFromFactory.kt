/*
 * Reads defaultViewModelProviderFactory from the wrapped HasDefaultViewModelProviderFactory on
 * each invoke; inside invoke the local val hides the constructor property that has the same name.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryFromFactory(private val factory: HasDefaultViewModelProviderFactory) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = factory.defaultViewModelProviderFactory
        return factory
    }
}
