/*
 * Each call finds the activity behind the host's context and returns the scope that forActivity
 * produces for that activity.
 */
package com.selralin.seller.business.chatting.search_net.cell

import app.scope2.VScope
import appscope.forActivity
import assem.ui.ActivityFinder
import cell.CellHost

class ContextCoroutineScopeProvider(private val host: CellHost) : Function0<VScope> {

    override fun invoke(): VScope = ActivityFinder.findActivity(host.context).forActivity()
}
