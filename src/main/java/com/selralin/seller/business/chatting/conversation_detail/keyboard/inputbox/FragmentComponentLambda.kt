/*
 * Returns the Assem component registered for the fragment found from the cell's lifecycle owner.
 * The lookup goes through that fragment's activity, which keys the Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import assem.ui.ActivityFinder

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import cell.CellHost

class FragmentComponentLambda(
    private val cell: CellHost,
) : Lambda<AssemblerComponent?>(0), Function0<AssemblerComponent?> {

    override fun invoke(): AssemblerComponent? {
        val fragment = cell.lifecycleOwner().let(ActivityFinder::findFragment)
        // Without an activity there is no Assembler to ask, so the result is null and callers must
        // allow for it.
        val activity = fragment.activity ?: return null
        return Assembler.of(activity).componentOf(fragment)
    }


}
