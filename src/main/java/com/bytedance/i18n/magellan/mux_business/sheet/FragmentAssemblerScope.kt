/*
 * Builds a scope bound to the fragment resolved from the cell host's lifecycle owner; each invoke
 * resolves the fragment and creates the scope again.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

private class FragmentAssemblerScope(
    private val host: CellHost
) : Function0<VScope> {
    override fun invoke(): VScope {
        return ScopeFactory.forFragment(
            fragment = ActivityFinder.findFragment(host.lifecycleOwner)
        )
    }
}
