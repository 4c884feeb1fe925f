/*
 * Returns the owner of the holder that AssemVMLazyFactory.getHolder finds for the given Lazy, and
 * fetches it anew on each call.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemLifecycleOwner(private val lazyConfig: Lazy<*>) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(lazyConfig).owner
    }
}
