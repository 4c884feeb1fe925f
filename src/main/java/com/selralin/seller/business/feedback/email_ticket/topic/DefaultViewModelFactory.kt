/*
 * Returns the wrapped owner's defaultViewModelProviderFactory, and reads the property again on
 * every invoke instead of capturing it once at construction.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactory(private val factory: HasDefaultViewModelProviderFactory) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
