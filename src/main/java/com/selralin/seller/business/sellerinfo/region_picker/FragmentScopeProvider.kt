/*
 * Builds a VScope on each invoke through ScopeFactory.forFragment, using the fragment found from
 * the host's owner.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import cell.CellHost
import assem.ui.findFragment
import app.scope2.VScope
import app.scope2.ScopeFactory

internal class FragmentScopeProvider(private val host: CellHost) : Function0<VScope> by {
    ScopeFactory.forFragment(host.owner.findFragment())
}
