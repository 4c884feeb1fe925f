/*
 * Lazily supplies the default ViewModel factory of the wrapped holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class FragmentDefaultFactoryGetter(
    private val factory: HasDefaultViewModelProviderFactory,
) : Function0<ViewModelProvider.Factory> {
    /**
     * Reads the property on each invocation, so this class caches no factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
