/*
 * Supplies a ViewModelProvider.Factory lazily: each invoke reads the holder's
 * defaultViewModelProviderFactory at call time, not at construction.
 */
package com.selralin.seller.business.sellerinfo.business_info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

public class DefaultFactoryFromHolder(
  private val holder: HasDefaultViewModelProviderFactory,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = holder.defaultViewModelProviderFactory
}
