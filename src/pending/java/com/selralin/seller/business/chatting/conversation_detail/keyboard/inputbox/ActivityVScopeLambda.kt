/*
 * Builds a VScope for the activity found from the cell's context, using ScopeFactory.ofActivity.
 * The activity is resolved again each time invoke runs.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.scope2.ScopeFactory
import app.scope2.VScope

import assem.ui.ActivityFinder

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import cell.CellHost

class ActivityVScopeLambda(
    private val cell: CellHost
) : Lambda<VScope>(0), Function0<VScope> {


    override fun invoke(): VScope {
        return ActivityFinder.findActivity(cell.context).let(ScopeFactory::ofActivity)
    }


}
