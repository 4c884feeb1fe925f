/*
 * Wraps an owner's default ViewModelProvider.Factory as a zero-argument function. The factory is
 * read from the owner each time invoke runs, not when this wrapper is built.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryLambda(
    private val factory: HasDefaultViewModelProviderFactory,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }


}
