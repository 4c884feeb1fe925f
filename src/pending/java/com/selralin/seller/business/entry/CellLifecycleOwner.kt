/*
 * Returns the fragment that ActivityFinder finds for the host's owner and uses it as the
 * LifecycleOwner.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

public class CellLifecycleOwner(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(host.owner())
    }
}
