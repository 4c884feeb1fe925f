/*
 * Builds a VScope on each invoke through ScopeFactory.forActivity, using the activity found from
 * the host's context.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import cell.CellHost
import assem.ui.findActivity
import app.scope2.VScope
import app.scope2.ScopeFactory

internal class ContextScopeProvider(private val host: CellHost) : Function0<VScope> by {
    ScopeFactory.forActivity(host.context.findActivity())
}
