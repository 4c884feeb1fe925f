/*
 * Provides the owner's default ViewModelProvider.Factory on demand, so any
 * HasDefaultViewModelProviderFactory, such as a fragment or activity, can serve as the source.
 */
package com.selralin.seller.business.home.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerViewModelFactory(private val owner: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory =
    owner.defaultViewModelProviderFactory
}
