/*
 * Builds the view scope for the host's fragment, and resolves that fragment through ActivityFinder
 * on every call.
 */
package com.selralin.seller.business.details

import assem.ui.ActivityFinder
import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope

class FragmentScopeGetter(
    private val host: CellHost,
) : () -> VScope {
    override fun invoke(): VScope {
        val fragment = ActivityFinder.findFragment(host.lifecycleOwner)
        return ScopeFactory.forFragment(fragment)
    }
}
