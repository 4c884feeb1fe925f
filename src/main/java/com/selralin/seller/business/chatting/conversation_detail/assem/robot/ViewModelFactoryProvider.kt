/*
 * Reads defaultViewModelProviderFactory from the wrapped owner when invoked, so each call returns
 * whatever factory the owner reports at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
