/*
 * Supplies a LifecycleOwner on demand by passing the host's context to
 * ActivityFinder.findActivity; the lookup runs again on every invoke and nothing is cached.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityLifecycleOwner(private val host: CellHost) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findActivity(host.context)
    }
}
