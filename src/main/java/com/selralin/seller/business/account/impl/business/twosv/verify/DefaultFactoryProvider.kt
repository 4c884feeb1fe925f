/*
 * Returns the owner's default ViewModel factory on each call, reading it at call time rather than
 * at construction.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		return this.owner.defaultViewModelProviderFactory
	}
}
