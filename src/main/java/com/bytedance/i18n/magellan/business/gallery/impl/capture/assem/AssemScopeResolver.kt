/*
 * Looks up the VScope tied to the cell host's Assem owner through the aliased scope resolver.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import app.scope2.VScope

import app.scope4.ScopeResolver as AbilityScopes

import com.bytedance.assem.arch.core.Assem

import cell.CellHost

class AssemScopeResolver(private val host: CellHost) : () -> VScope? {
    override fun invoke(): VScope? {
        // Throws IllegalStateException when the owner is not an Assem.
        check(host.lifecycleOwner() is Assem)
        val owner = host.lifecycleOwner() as? Assem
        return owner?.let { AbilityScopes.assemScope(it) }
    }
}
