/*
 * Resolves a VScope for the cell host by finding the fragment behind the host's owner through
 * ActivityFinder, then asking ScopeFactory for that fragment's scope.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder

class ViewModelLookup(private val host: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        val owner = host.owner
        val fragment = ActivityFinder.findFragment(owner)
        return ScopeFactory.forFragment(fragment)
    }
}
