/*
 * Passes on the host's lifecycle owner unchanged, refusing to continue without one.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0
import cell.CellHost

internal class CustomLifecycleOwner(
    private val host: CellHost
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // requireNotNull throws IllegalArgumentException carrying the message below when the host
        // reports no lifecycle owner.
        return requireNotNull(host.lifecycleOwner()) {
            "when using VMScope.Custom, we don't allows you to use null lifecycleOwner."
        }
    }
}
