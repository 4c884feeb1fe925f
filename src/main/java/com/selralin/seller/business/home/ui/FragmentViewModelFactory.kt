/*
 * Hands out the fragment's default ViewModel factory, reading the property only when invoked
 * rather than at construction.
 */
package com.selralin.seller.business.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class FragmentViewModelFactory(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory =
    fragment.defaultViewModelProviderFactory
}
