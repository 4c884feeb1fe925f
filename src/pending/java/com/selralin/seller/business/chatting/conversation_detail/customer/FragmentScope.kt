/*
 * Returns the fragment-level VScope of the fragment that getFragmentForAssemVm picks for the
 * host's lifecycle owner, on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import app.scope2.VScope
import app.scope2.fragmentVScope
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.getFragmentForAssemVm

internal class FragmentScope(
    private val host: CellHost
) : Function0<VScope> {
    override fun invoke() = getFragmentForAssemVm(host.lifecycleOwner()).fragmentVScope()
}
