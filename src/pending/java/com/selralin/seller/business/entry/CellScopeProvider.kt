/*
 * Returns the fragment-level VScope that ScopeFactory builds for the fragment ActivityFinder finds
 * from the host's owner.
 */
package com.selralin.seller.business.entry

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import cell.CellHost

public class CellScopeProvider(private val host: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        return ScopeFactory.forFragment(ActivityFinder.findFragment(host.owner()))
    }
}
