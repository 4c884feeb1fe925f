/*
 * Returns the view model store held by the holder that getHolder finds for the lazy config, read
 * anew on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelStore
import assem.owner.getHolder
import kotlin.jvm.functions.Function0

internal class AssemViewModelStore(
    private val lazyConfig: Lazy<*>
) : Function0<ViewModelStore> {
    override fun invoke() = getHolder(lazyConfig).store
}
