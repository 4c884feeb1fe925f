/*
 * Returns the fragment that ActivityFinder finds from the host's lifecycle owner, typed as a
 * LifecycleOwner.
 */
package com.selralin.seller.business.chatting.search_net.cell

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

class FragmentLifecycleOwnerProvider(private val host: CellHost) : Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner = ActivityFinder.findFragment(host.lifecycleOwner())
}
