/*
 * Yields the Assem-level VScope for a cell host whose lifecycle owner must be an Assem, computing
 * it through ScopeResolver.assemScope at each call.
 */
package com.selralin.seller.business.message.cell

import app.scope4.ScopeResolver
import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import app.scope2.VScope

class AssemLoaderSupplier(private val host: CellHost) : Function0<VScope?> {
    public override operator fun invoke(): VScope? {
        // Throws IllegalStateException for any other owner type before a scope is resolved.
        check(host.lifecycleOwner() is Assem)
        val host_lifecycleOwner: LifecycleOwner = host.lifecycleOwner()
        return (host_lifecycleOwner as? Assem)?.let { ScopeResolver.assemScope(it) }
    }
}
