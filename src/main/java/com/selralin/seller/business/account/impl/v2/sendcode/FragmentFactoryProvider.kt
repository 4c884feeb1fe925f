/*
 * Each call reads the held fragment's default ViewModelProvider.Factory at that moment rather than
 * at construction time.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
  public override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory

}
