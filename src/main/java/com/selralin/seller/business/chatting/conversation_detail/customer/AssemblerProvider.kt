/*
 * Calls the root factory of the holder found for the lazy config to produce an assembler
 * component, or returns null when the holder has none.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.getHolder
import kotlin.jvm.functions.Function0

internal class AssemblerProvider(
    private val lazyConfig: Lazy<*>
) : Function0<AssemblerComponent?> {
    override fun invoke() = getHolder(lazyConfig).rootFactory?.invoke()
}
