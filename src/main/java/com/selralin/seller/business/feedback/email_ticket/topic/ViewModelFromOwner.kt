/*
 * On each invoke, first calls ownerProvider for a LifecycleOwner, then passes it to
 * builder.createParams and returns the resulting AssemViewModelScope; an exception from
 * ownerProvider stops the call before createParams runs.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScope2
import torravan.AssemViewModelScope
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFromOwner(private val builder: AssemScope2.ChatTabFactoryBuilder, private val ownerProvider : () -> LifecycleOwner) : Lambda<AssemViewModelScope>(0), Function0<AssemViewModelScope> {
    override fun invoke(): AssemViewModelScope {
        val params = builder.createParams(ownerProvider.invoke())
        return params
    }
}
