/*
 * Hands back the cell's lifecycle owner and refuses to proceed without one.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0
import cell.CellHost

/**
 * Resolves the lifecycle owner from the host cell.
 */
class LifecycleOwnerResolver(
    private val cell: CellHost,
) : Function0<LifecycleOwner> {
    /**
     * A null owner fails at invocation, not at construction, with IllegalArgumentException, so the
     * cell must have an owner before this supplier is called.
     */
    override fun invoke(): LifecycleOwner {
        return cell.lifecycleOwner
            ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
    }
}
