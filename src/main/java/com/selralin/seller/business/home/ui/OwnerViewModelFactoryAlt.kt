/*
 * Returns the owner's default ViewModelProvider.Factory each time it is invoked, so the factory is
 * looked up late rather than captured once.
 */
package com.selralin.seller.business.home.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerViewModelFactoryAlt(private val owner: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory =
    owner.defaultViewModelProviderFactory
}
