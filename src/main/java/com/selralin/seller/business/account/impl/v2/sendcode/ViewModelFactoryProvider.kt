/*
 * Each call reads the default ViewModelProvider.Factory from the held owner at that moment, so the
 * factory is fetched only when needed.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory)
    : Function0<ViewModelProvider.Factory> {
  public override fun invoke(): ViewModelProvider.Factory {
    return factory.defaultViewModelProviderFactory
  }
}
