/*
 * Builds a VScope on every invocation from the fragment that ActivityFinder finds for the host's
 * owner.
 */
package com.selralin.seller.business.entry.video

import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder

class FragmentScopeProvider(private val host: CellHost) : () -> VScope {
    override fun invoke(): VScope = ScopeFactory.forFragment(ActivityFinder.findFragment(host.owner))
}
