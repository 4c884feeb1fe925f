/*
 * Resolves the fragment behind the cell host's lifecycle owner and returns the VScope that
 * ScopeFactory builds for that fragment, not for its activity.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import cell.CellHost

internal class ViewModelFromFragment(
    private val cell: CellHost
) : () -> VScope {
    override fun invoke(): VScope {
        val fragment = ActivityFinder.findFragment(cell.getLifecycleOwner())
        return ScopeFactory.forFragment(fragment)
    }
}
