/*
 * Gives the fragment that holds the host's owner as the lifecycle owner, so lifecycle-bound work
 * follows that fragment and not the owner itself.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentOwnerProvider(private val host: CellHost) : Lambda<LifecycleOwner>(0),
    Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(host.getOwner())
    }
}
