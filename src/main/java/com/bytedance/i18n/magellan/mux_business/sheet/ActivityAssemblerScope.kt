/*
 * Builds a scope tied to the activity found from the cell host's context; both the activity lookup
 * and the scope creation run again on every invoke.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

private class ActivityAssemblerScope(
    private val host: CellHost
) : Function0<VScope> {
    override fun invoke(): VScope {
        return ScopeFactory.forActivity(
            activity = ActivityFinder.findActivity(host.context)
        )
    }
}
