/*
 * Calls the child factory of the holder that getHolder finds for the lazy config, or returns null
 * when that holder has no child factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.getHolder
import kotlin.jvm.functions.Function0

internal class AssemFactoryProvider(
    private val lazyConfig: Lazy<*>
) : Function0<AssemComponentProvider?> {
    override fun invoke() = getHolder(lazyConfig).childFactory?.invoke()
}
