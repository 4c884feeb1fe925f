/*
 * Supplies the VScope for a cell whose owner is an Assem, resolved through ScopeResolver; the
 * check throws IllegalStateException for any other owner.
 */
package com.selralin.seller.business.feedback.list.cell

import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import cell.CellHost
import app.scope2.VScope

class AssemLifecycleScopeSupplier(private val cell: CellHost) : Function0<VScope?> {
    public override operator fun invoke(): VScope? {
      check(cell.owner is Assem)
      val owner = cell.owner
      return (owner as? Assem)?.let { ScopeResolver.assemScope(it) }
    }
}
