/*
 * Finds the fragment behind the host's lifecycle owner and asks ScopeFactory for that fragment's
 * VScope, which may be null.
 */
package com.selralin.seller.business.benchmark.account.entry

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

class ViewModelDelegateProvider(
    private val host: CellHost,
) : Function0<VScope?> {

    override fun invoke(): VScope? = ScopeFactory.forFragment(ActivityFinder.findFragment(host.getLifecycleOwner()))
}
