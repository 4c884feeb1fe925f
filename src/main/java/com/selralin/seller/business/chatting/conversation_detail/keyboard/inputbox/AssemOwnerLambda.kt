/*
 * Returns the cell's lifecycle owner typed as an Assem, and fails fast when it is anything else.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assem

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import cell.CellHost

class AssemOwnerLambda(
    private val cell: CellHost,
) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        // check throws IllegalStateException for a non-Assem owner, and the cast below reads
        // lifecycleOwner() a second time.
        return check(cell.lifecycleOwner() is Assem).let {
            cell.lifecycleOwner() as Assem
        }
    }


}
