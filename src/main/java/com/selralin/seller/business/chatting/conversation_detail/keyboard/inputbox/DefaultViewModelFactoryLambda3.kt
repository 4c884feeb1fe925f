/*
 * Zero-argument wrapper that returns the given owner's default ViewModelProvider.Factory, read
 * fresh on each invoke rather than captured at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryLambda3(
    private val factory: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {


    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }


}
