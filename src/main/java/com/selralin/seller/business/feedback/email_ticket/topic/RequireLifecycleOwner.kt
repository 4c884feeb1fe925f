/*
 * Returns the host's lifecycleOwner and throws IllegalArgumentException when it is null, so a null
 * owner fails at invoke time and not later.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost

class RequireLifecycleOwner(private val host: CellHost) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return host.lifecycleOwner
            ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
    }

}
