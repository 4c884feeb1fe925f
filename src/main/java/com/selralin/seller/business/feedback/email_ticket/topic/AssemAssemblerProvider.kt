/*
 * Looks up the holder for the given Lazy through AssemVMLazyFactory.getHolder and runs its
 * rootFactory, returning null when that factory is absent.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemAssemblerProvider(private val lazyConfig: Lazy<*>) : Lambda<AssemblerComponent?>(0), Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        return AssemVMLazyFactory.getHolder(lazyConfig).rootFactory?.invoke()
    }
}
