/*
 * Each call finds the fragment behind the host's lifecycle owner and returns the scope that
 * forFragment produces for that fragment.
 */
package com.selralin.seller.business.chatting.search_net.cell

import app.scope2.VScope
import appscope.forFragment
import assem.ui.ActivityFinder
import cell.CellHost

class FragmentCoroutineScopeProvider(private val host: CellHost) : Function0<VScope> {

    override fun invoke(): VScope = ActivityFinder.findFragment(host.lifecycleOwner()).forFragment()
}
