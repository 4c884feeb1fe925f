/*
 * Resolves the fragment from the host's lifecycle owner on each call and returns the VScope that
 * ScopeFactory.forFragment gives for it.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import app.scope2.ScopeFactory
import app.scope2.VScope

class FragmentScopeProvider(
    private val host: CellHost
) : Function0<VScope> {
    override fun invoke(): VScope {
        return ScopeFactory.forFragment(ActivityFinder.findFragment(host.getLifecycleOwner()))
    }
}
