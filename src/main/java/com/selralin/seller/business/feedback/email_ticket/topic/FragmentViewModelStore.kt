/*
 * Returns the viewModelStore of the fragment that ActivityFinder.findFragment locates from the
 * host's lifecycleOwner, and repeats the lookup on each call.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost
import assem.ui.ActivityFinder

class FragmentViewModelStore(private val host: CellHost) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(host.lifecycleOwner).viewModelStore
    }
}
