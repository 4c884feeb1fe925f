/*
 * Returns the activity found from the host's context as the lifecycle owner, resolving that
 * activity again on every invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.findActivity

internal class ContextLifecycleOwner(
    private val host: CellHost
) : Function0<LifecycleOwner> {
    override operator fun invoke() = host.context.findActivity()
}
