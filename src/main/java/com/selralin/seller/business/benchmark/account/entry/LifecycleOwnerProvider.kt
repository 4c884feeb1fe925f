/*
 * On every call, finds the fragment behind the host's lifecycle owner with ActivityFinder and
 * returns it as the lifecycle owner.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

class LifecycleOwnerProvider(
    private val host: CellHost,
) : Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner = ActivityFinder.findFragment(host.getLifecycleOwner())
}
