/*
 * Returns the fragment's defaultViewModelProviderFactory on each invoke, reading it only when
 * called, not at construction.
 */
package com.selralin.seller.business.sellerinfo.business_info

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class FragmentDefaultFactory(
  private val holder: Fragment,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = holder.defaultViewModelProviderFactory
}
