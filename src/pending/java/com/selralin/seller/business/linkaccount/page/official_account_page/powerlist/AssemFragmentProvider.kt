/*
 * Turns the host's lifecycle owner into a VScope through AbilityScopes.scopeOfAssem, requiring
 * that owner to be an Assem.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import app.scope4.AbilityScopes
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

class AssemFragmentProvider(
    private val host: CellHost
) : () -> VScope? {
    override fun invoke(): VScope? {
        // check throws IllegalStateException when the owner is not an Assem.
        check(host.lifecycleOwner() is Assem)
        return (host.lifecycleOwner() as? Assem)?.let { AbilityScopes.scopeOfAssem(it) }
    }
}
