/*
 * Behaves like DefaultFactoryProvider: each invocation reads the owner's default ViewModel factory
 * at call time instead of storing it.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class HasDefaultFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		return this.owner.defaultViewModelProviderFactory
	}
}
