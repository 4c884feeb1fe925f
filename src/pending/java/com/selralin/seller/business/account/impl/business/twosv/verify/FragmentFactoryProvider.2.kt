/*
 * Returns the given fragment's default ViewModel factory, looked up each time it is invoked rather
 * than at construction.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		return this.fragment.defaultViewModelProviderFactory
	}
}
