/*
 * Builds a scope through ScopeFactory for the fragment found from the host's owner, repeating the
 * fragment lookup on every invoke.
 */
package com.selralin.seller.business.setting.language.cells

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import app.scope2.ScopeFactory
import app.scope2.VScope

class FragmentScopeProvider(private val host: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        val fragment = getFragmentForAssemVm(host.owner)
        return ScopeFactory.forFragment(fragment)
    }
}
