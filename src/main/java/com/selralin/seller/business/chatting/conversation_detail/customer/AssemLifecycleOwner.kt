/*
 * Returns the owner stored in the holder that getHolder finds for the lazy config, looked up again
 * on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import assem.owner.getHolder
import kotlin.jvm.functions.Function0

internal class AssemLifecycleOwner(
    private val lazyConfig: Lazy<*>
) : Function0<LifecycleOwner?> {
    override fun invoke() = getHolder(lazyConfig).owner
}
