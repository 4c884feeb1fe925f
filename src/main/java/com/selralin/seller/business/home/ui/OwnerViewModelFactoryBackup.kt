/*
 * Wraps a HasDefaultViewModelProviderFactory as a function that reads its default
 * ViewModelProvider.Factory anew on every call.
 */
package com.selralin.seller.business.home.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerViewModelFactoryBackup(private val owner: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory =
    owner.defaultViewModelProviderFactory
}
