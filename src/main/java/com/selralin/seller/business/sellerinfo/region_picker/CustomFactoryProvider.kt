package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import cell.CellHost

/**
 * Uses the default factory of the cell host's owner, so view model creation follows that owner's rules.
 */
class CustomFactoryProvider(private val host: CellHost) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return (this.host.findLifecycleOwner() as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
  }
}
