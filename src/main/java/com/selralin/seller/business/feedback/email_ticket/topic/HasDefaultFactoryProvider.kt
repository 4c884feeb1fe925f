/*
 * Public version of HasDefaultFactoryLookup: each call returns the wrapped owner's current default
 * ViewModelProvider.Factory.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class HasDefaultFactoryProvider(
    private val provider: HasDefaultViewModelProviderFactory
): () -> ViewModelProvider.Factory {

    override fun invoke() = provider.defaultViewModelProviderFactory
}
