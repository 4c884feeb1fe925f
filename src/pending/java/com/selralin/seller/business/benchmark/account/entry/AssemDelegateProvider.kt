/*
 * Returns the ability scope that AbilityScopes gives for the host's lifecycle owner, which must be
 * an Assem.
 */
package com.selralin.seller.business.benchmark.account.entry

import app.scope2.VScope
import app.scope4.AbilityScopes
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemDelegateProvider(
    private val host: CellHost,
) : Function0<VScope?> {

    override fun invoke(): VScope? {
        // A non-Assem owner throws IllegalStateException here, before any scope lookup.
        check(host.getLifecycleOwner() is Assem)
        val assem: Assem? = host.getLifecycleOwner() as? Assem
        return if (assem != null) {
            AbilityScopes.scopeOfAssem(assem)
        } else {
            null
        }
    }
}
