package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Uses the host's default factory, so view model creation follows that host's rules.
 */
class CustomFactoryProvider(private val host: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return this.host.defaultViewModelProviderFactory
  }
}
