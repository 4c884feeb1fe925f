/*
 * Hands out the cell host's lifecycle owner after confirming that it is an Assem.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

private class AssemOwnerCast(
    private val host: CellHost
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // Fails with IllegalStateException for any other kind of owner before the cast is reached.
        check(host.lifecycleOwner is Assem)
        return host.lifecycleOwner as Assem
    }
}
