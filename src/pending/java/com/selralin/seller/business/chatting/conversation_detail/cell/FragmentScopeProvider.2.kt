/*
 * Builds a view scope from the fragment that getFragmentForAssemVm derives from the host's
 * lifecycle owner, resolving that fragment on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.scope2.ScopeFactory
import app.scope2.VScope
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentScopeProvider(private val host: CellHost) : () -> VScope {
    override fun invoke() = ScopeFactory.forFragment(getFragmentForAssemVm(host.lifecycleOwner))
}
