/*
 * Reads the default ViewModelProvider.Factory from the wrapped owner on each call, so it returns
 * whatever factory that owner reports at the time.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider2(private val factory: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory

}}
