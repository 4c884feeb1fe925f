/*
 * Returns the store of the holder that AssemVMLazyFactory.getHolder resolves for the given Lazy,
 * with a fresh lookup on each call.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemViewModelStore(private val lazyConfig: Lazy<*>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(lazyConfig).store
    }
}
