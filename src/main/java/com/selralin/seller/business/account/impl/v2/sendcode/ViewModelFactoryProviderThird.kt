/*
 * Same as the other two providers: each call reads the held owner's default
 * ViewModelProvider.Factory only when it is invoked.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProviderThird(private val factory: HasDefaultViewModelProviderFactory)
    : Function0<ViewModelProvider.Factory> {
  public override fun invoke(): ViewModelProvider.Factory {
    return factory.defaultViewModelProviderFactory
  }
}
