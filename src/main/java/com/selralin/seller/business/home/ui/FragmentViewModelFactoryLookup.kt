/*
 * Supplies the fragment's default ViewModelProvider.Factory lazily, since the property is read on
 * each invoke and not when this is built.
 */
package com.selralin.seller.business.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class FragmentViewModelFactoryLookup(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory =
    fragment.defaultViewModelProviderFactory
}
