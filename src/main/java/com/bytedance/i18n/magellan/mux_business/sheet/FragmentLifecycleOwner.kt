/*
 * Exposes the fragment found from the cell host's lifecycle owner as the lifecycle owner,
 * resolving it anew on every call.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

private class FragmentLifecycleOwner(
    private val host: CellHost
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(host.lifecycleOwner)
    }
}
