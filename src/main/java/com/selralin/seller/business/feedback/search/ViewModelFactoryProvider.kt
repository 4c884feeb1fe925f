/*
 * A function object that returns the wrapped owner's default ViewModelProvider.Factory, read at
 * each call.
 */
package com.selralin.seller.business.feedback.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }

}
