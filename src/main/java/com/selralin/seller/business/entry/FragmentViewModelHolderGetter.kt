/*
 * Builds a VScope with ScopeFactory.forFragment for the fragment behind the host's lifecycle
 * owner, resolving that fragment on each call.
 */
package com.selralin.seller.business.entry

import app.scope2.ScopeFactory
import app.scope2.VScope
import kotlin.jvm.functions.Function0
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentViewModelHolderGetter(private val host: CellHost) :
    Function0<VScope> {
    override fun invoke(): VScope {
        return ScopeFactory.forFragment(getFragmentForAssemVm(host.lifecycleOwner))
    }
}
