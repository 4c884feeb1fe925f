/*
 * Works the same way: every invoke returns the holder's current defaultViewModelProviderFactory,
 * and the constructor only stores the holder.
 */
package com.selralin.seller.business.sellerinfo.business_info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

public class DefaultFactoryFromOwner(
  private val holder: HasDefaultViewModelProviderFactory,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = holder.defaultViewModelProviderFactory
}
