/*
 * Finds the activity behind the host's context and returns its activity-level VScope, resolved
 * afresh each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import app.scope2.VScope
import app.scope2.activityVScope
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.findActivity

internal class ActivityViewModelScope(
    private val host: CellHost
) : Function0<VScope> {
    override fun invoke() = findActivity(host.context).activityVScope()
}
