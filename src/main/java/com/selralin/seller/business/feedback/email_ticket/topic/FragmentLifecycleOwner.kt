/*
 * Returns the fragment that ActivityFinder.findFragment locates from the host's lifecycleOwner and
 * uses it directly as the LifecycleOwner; the search runs again on every invoke.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost
import assem.ui.ActivityFinder

class FragmentLifecycleOwner(private val host: CellHost) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        val findFragment = ActivityFinder.findFragment(host.lifecycleOwner)
        return findFragment
    }
}
