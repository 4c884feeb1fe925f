/*
 * Finds the activity behind the host's context through ActivityFinder and returns the
 * activity-level VScope that ScopeFactory builds for it.
 */
package com.selralin.seller.business.entry

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import cell.CellHost

class CellVScopeFactory(private val host: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        return ScopeFactory.forActivity(ActivityFinder.findActivity(host.getContext()))
    }
}
