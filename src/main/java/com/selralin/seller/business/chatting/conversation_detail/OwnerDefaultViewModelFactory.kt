/*
 * Lets a caller get an owner's default ViewModel factory later by invoking a zero-argument
 * function.
 */
package com.selralin.seller.business.chatting.conversation_detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class OwnerDefaultViewModelFactory(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
    /**
     * The property is read at call time, so the owner's current factory is returned each time.
     */
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
