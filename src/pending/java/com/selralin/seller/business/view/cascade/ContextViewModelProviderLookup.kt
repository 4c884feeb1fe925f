/*
 * Finds the activity behind the host's context and returns the VScope that activityScope gives for
 * it.
 */
package com.selralin.seller.business.view.cascade

import assem.ui.ActivityFinder.findActivity
import cell.CellHost
import app.scope2.VScope
import scope.activityScope

class ContextViewModelProviderLookup(private val host: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        val activity = findActivity(host.context)
        return activity.activityScope()
    }
}
