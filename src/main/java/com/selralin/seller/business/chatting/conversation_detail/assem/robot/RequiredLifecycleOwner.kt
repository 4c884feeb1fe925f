/*
 * Returns the host's lifecycle owner and throws IllegalArgumentException when it is null. Callers
 * therefore get a non-null owner or fail at once.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import kotlin.jvm.functions.Function0

class RequiredLifecycleOwner(
    private val host: CellHost
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return host.getLifecycleOwner() ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
    }
}
