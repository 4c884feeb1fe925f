/*
 * Supplies, each time it is invoked, the scope that the resolver gives for the host's lifecycle
 * owner, and throws IllegalStateException when that owner is not an Assem.
 */
package com.selralin.seller.business.setting.timezone

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import app.scope2.VScope

internal class AssemLazyProvider(private val cellHost: CellHost) : Function0<VScope?> {
  override fun invoke(): VScope? {
    if (cellHost.getLifecycleOwner() !is Assem) {
      throw IllegalStateException("Check failed.")
    }
    return (cellHost.getLifecycleOwner() as? Assem)?.let {
      ScopeResolver.assemScope(it)
    }
  }
}
