/*
 * Hands back the host's lifecycle owner typed as an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

internal class AssemOwner(
    private val host: CellHost
) : Function0<LifecycleOwner?> {
    override fun invoke(): LifecycleOwner {
        // check throws IllegalStateException when the host's owner is not an Assem, null included,
        // before the cast below runs.
        check(host.lifecycleOwner() is Assem)
        return host.lifecycleOwner() as Assem
    }
}
