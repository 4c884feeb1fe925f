/*
 * Supplies a ViewModelProvider.Factory lazily, reading the owner's default factory anew on each
 * invocation instead of holding it.
 */
package com.selralin.seller.business.feedback.suggestion

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
