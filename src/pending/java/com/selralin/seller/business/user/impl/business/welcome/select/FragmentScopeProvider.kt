/*
 * Returns the non-null VScope from scopeOf on the fragment found from the host's owner, with no
 * owner type check.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import app.scope2.VScope
import app.scope2.scopeOf
import assem.ui.findFragment
import cell.CellHost

class FragmentScopeProvider(private val host: CellHost) : Function0<VScope> {
    override fun invoke(): VScope {
        return host.owner.findFragment().scopeOf()
    }
}
