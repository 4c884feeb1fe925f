/*
 * Fetches the holder tied to the given Lazy through AssemVMLazyFactory.getHolder and invokes its
 * childFactory; a missing childFactory makes the result null rather than throwing.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemFactoryProvider(private val lazyConfig: Lazy<*>) : Lambda<AssemComponentProvider?>(0), Function0<AssemComponentProvider?> {
    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(lazyConfig).childFactory?.invoke()
    }
}
