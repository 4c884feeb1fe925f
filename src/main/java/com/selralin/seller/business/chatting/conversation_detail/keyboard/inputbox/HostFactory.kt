/*
 * Supplies the default ViewModelProvider.Factory of the given provider, reading the property anew
 * at each invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class HostFactory(
    val factory: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory = this.factory.defaultViewModelProviderFactory

}
