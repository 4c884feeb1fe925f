/*
 * Defers fetching the owner's default ViewModelProvider.Factory until invoke, then returns
 * whatever the owner currently reports.
 */
package com.selralin.seller.business.home.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerViewModelFactoryLegacy(private val owner: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory =
    owner.defaultViewModelProviderFactory
}
