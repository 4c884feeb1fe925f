/*
 * Reads the wrapped owner's defaultViewModelProviderFactory only when invoked, so each call gets
 * the owner's current factory.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class ProviderFactoryFromHasDefault(
    private val factory: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
