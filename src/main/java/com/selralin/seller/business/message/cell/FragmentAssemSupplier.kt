/*
 * Builds a fragment-level VScope at each call, passing to ScopeFactory.forFragment the Fragment
 * that ActivityFinder finds for the host's lifecycle owner.
 */
package com.selralin.seller.business.message.cell

import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import app.scope2.ScopeFactory
import app.scope2.VScope

class FragmentAssemSupplier(private val host: CellHost) : Function0<VScope> {
    public override operator fun invoke(): VScope {
        return ScopeFactory.forFragment(ActivityFinder.findFragment(host.lifecycleOwner()))
    }
}
