/*
 * Reads the default ViewModelProvider.Factory from the given provider on each call rather than
 * caching it at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactory(
    val factory: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory

}
