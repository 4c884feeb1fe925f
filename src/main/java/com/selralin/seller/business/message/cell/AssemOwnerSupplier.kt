/*
 * Returns the host's lifecycle owner typed as an Assem, reading it afresh at each call.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0

class AssemOwnerSupplier(private val host: CellHost) : Function0<LifecycleOwner> {
    public override operator fun invoke(): LifecycleOwner {
        // Throws IllegalStateException before the cast if the owner is not an Assem.
        check(host.lifecycleOwner() is Assem)
        return host.lifecycleOwner() as Assem
    }
}
