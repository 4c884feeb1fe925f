/*
 * Returns the ViewModelStore kept on the holder that AssemVMLazyFactory keeps for the given lazy,
 * looking it up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import assem.owner.AssemVMLazyFactory

class CustomViewModelStore(
    private val lazy: Lazy<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(lazy).store
    }
}
