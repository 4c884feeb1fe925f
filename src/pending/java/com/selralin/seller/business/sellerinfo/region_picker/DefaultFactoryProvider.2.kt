package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Delegates to the host's default factory; nothing is created or cached here.
 */
class DefaultFactoryProvider(private val host: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return this.host.defaultViewModelProviderFactory
  }
}
