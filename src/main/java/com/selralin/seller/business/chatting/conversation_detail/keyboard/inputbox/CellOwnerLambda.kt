/*
 * Returns the cell's lifecycle owner and refuses a null one.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import cell.CellHost

class CellOwnerLambda(
    private val cell: CellHost,
) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        // A null owner throws IllegalArgumentException here, so a null is never handed on to the
        // scoping code that asked for the owner.
        return cell.lifecycleOwner() ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
    }


}
