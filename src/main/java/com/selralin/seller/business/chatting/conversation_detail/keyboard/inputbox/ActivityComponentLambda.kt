/*
 * Zero-argument factory that returns the Assem component registered for the activity found from
 * the cell's context.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import assem.ui.ActivityFinder

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import cell.CellHost

class ActivityComponentLambda(
    private val cell: CellHost,
) : Lambda<AssemblerComponent>(0), Function0<AssemblerComponent> {

    override fun invoke(): AssemblerComponent {
        val fragmentActivity = ActivityFinder.findActivity(cell.context)
        // The same activity is both the Assembler key and the owner whose component is fetched.
        return Assembler.of(fragmentActivity).componentOf(fragmentActivity)
    }


}
