/*
 * Returns the Assem scope resolved for the cell host's owner; the check throws
 * IllegalStateException for any owner that is not an Assem, so such an owner fails instead of
 * yielding null.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import app.scope2.VScope
import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

private class OptionalAssemScope(
    private val host: CellHost
) : Function0<VScope?> {
    override fun invoke(): VScope? {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as? Assem)?.let { ScopeResolver.assemScope(it) }
    }
}
