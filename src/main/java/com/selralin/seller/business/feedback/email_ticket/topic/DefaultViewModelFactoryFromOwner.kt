/*
 * Returns the wrapped owner's defaultViewModelProviderFactory each time it is invoked, so every
 * call reads the property's current value.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryFromOwner(private val factory: HasDefaultViewModelProviderFactory) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
