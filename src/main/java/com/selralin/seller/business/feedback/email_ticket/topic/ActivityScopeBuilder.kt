/*
 * Builds a VScope on each invoke by resolving the host's context through
 * ActivityFinder.findActivity and handing that result to ScopeFactory.forActivity.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.scope2.ScopeFactory
import app.scope2.VScope
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityScopeBuilder(private val host: CellHost) : Lambda<VScope>(0), Function0<VScope> {
    override fun invoke(): VScope {
        return ScopeFactory.forActivity(ActivityFinder.findActivity(host.context))
    }
}
