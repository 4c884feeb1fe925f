/*
 * A no-argument function that returns the owner's default ViewModelProvider.Factory, read from the
 * owner on each call rather than saved when it is built.
 */
package com.selralin.seller.business.chatting.setting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class PersonalInfoFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
