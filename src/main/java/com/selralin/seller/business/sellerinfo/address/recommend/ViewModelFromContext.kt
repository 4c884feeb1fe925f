/*
 * Finds the activity behind the cell host's context and asks ScopeFactory for the VScope tied to
 * that activity.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import cell.CellHost

internal class ViewModelFromContext(
    private val cell: CellHost
) : () -> VScope {
    override fun invoke(): VScope {
        return ScopeFactory.forActivity(ActivityFinder.findActivity(cell.context))
    }
}
