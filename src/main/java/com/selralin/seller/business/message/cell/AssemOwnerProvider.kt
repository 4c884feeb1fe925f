/*
 * Hands out the host's owner as a LifecycleOwner and requires that owner to be an Assem.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemOwnerProvider(private val host: CellHost) : Lambda<LifecycleOwner>(0),
    Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // Fails with IllegalStateException before the cast when the owner is of some other type.
        check(host.getOwner() is Assem)
        return host.getOwner() as Assem
    }
}
