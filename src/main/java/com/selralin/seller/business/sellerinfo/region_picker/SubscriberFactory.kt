/*
 * Builds the view model scope for a ChatTabFactoryBuilder by asking it to create params for the
 * owner obtained at call time.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScope2
import torravan.AssemViewModelScope

class SubscriberFactory(private val scope: AssemScope2.ChatTabFactoryBuilder, private val owner: () -> LifecycleOwner) : () -> AssemViewModelScope {
  override fun invoke(): AssemViewModelScope {
    return this.scope.createParams(owner.invoke())
  }
}
