/*
 * Zero-argument factory that returns the ViewModelStore of the activity found from the cell's
 * context. View models built from it therefore live in activity scope, and the activity is looked
 * up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore

import assem.ui.ActivityFinder

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import cell.CellHost

class ActivityViewModelStoreLambda(
    private val cell: CellHost,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(cell.context).viewModelStore
    }


}
