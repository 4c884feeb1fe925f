/*
 * Returns the Fragment found for the host's lifecycle owner as a LifecycleOwner, looking it up
 * again at every call.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0

class FragmentOwnerSupplier(private val host: CellHost) : Function0<LifecycleOwner> {
    public override operator fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(host.lifecycleOwner())
    }
}
