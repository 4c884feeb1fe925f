/*
 * Supplies, on each call, the fragment that ActivityFinder resolves from the host's current
 * lifecycle owner.
 */
package com.selralin.seller.business.details

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

class AssemFragmentOwner(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner = ActivityFinder.findFragment(host.lifecycleOwner)
}
