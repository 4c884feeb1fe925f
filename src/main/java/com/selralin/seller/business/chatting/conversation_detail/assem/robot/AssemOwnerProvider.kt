/*
 * Returns the host's lifecycle owner as an Assem, reading it from the host once for the type check
 * and again for the cast.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0

class AssemOwnerProvider(
    private val host: CellHost
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // Any other owner type, including null, fails here with IllegalStateException, so only
        // hosts owned by an Assem may use this.
        if (host.getLifecycleOwner() !is Assem) {
            throw IllegalStateException("Check failed.")
        }
        return host.getLifecycleOwner() as Assem
    }
}
