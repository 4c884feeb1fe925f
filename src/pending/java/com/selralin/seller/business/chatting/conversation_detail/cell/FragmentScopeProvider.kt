/*
 * Returns the VScope of the fragment found for the host owner, computed on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.scope2.VScope
import app.scope2.scopeOf
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.getFragmentForAssemVm

class FragmentScopeProvider(private val host: CellHost) : Function0<VScope> {

    override fun invoke(): VScope {
        return getFragmentForAssemVm(host.owner).scopeOf()
    }
}
