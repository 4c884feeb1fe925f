/*
 * Builds the assembler component through the holder's root factory for the given lazy, and gives
 * null when the holder has no root factory.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

private class OptionalAssemblerProvider(private val lazy: Lazy<*>) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        return AssemVMLazyFactory.getHolder(lazy).rootFactory?.invoke()
    }
}
