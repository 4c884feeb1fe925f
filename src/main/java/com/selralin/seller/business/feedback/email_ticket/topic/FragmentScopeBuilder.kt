/*
 * Creates a VScope on each invoke by locating the fragment for the host's lifecycleOwner through
 * ActivityFinder.findFragment and passing it to ScopeFactory.forFragment.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.scope2.ScopeFactory
import app.scope2.VScope
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost
import assem.ui.ActivityFinder

class FragmentScopeBuilder(private val host: CellHost) : Lambda<VScope>(0), Function0<VScope> {
    override fun invoke(): VScope {
        val createForFragment: VScope = ScopeFactory.forFragment(ActivityFinder.findFragment(host.lifecycleOwner))
        return createForFragment
    }
}
