/*
 * Returns the viewModelStore of whatever ActivityFinder.findActivity yields for the host's
 * context, and looks it up again on every invoke.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityViewModelStore(private val host: CellHost) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ActivityFinder.findActivity(host.context).viewModelStore
}
